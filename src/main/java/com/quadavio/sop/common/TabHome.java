/*
 * Wires the three bottom tabs to openTab, which starts the tab's root activity, and builds the 我的
 * list from two parallel lists filled by addMineEntry. onCreate also starts the version check, the
 * seller guide fetch, the chat connection and a delayed animation, and honours a tabIndex extra;
 * onNewIntent repeats that for a later intent. onDestroy undoes the receiver, the pending
 * animation and any update dialog.
 */
package com.quadavio.sop.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallMainAct;
import com.quadavio.sop.act.home.seller.SellerMainAct;
import com.quadavio.sop.act.im.rong.ConversationListActivity;
import com.quadavio.sop.act.login.RegisterStep1Act;
import com.quadavio.sop.act.mine.MineAlbum;
import com.quadavio.sop.act.mine.MineBillAct;
import com.quadavio.sop.act.mine.MineFootPrintMain;
import com.quadavio.sop.act.mine.MineLinkAct;
import com.quadavio.sop.act.mine.MinePhoneBindAct;
import com.quadavio.sop.act.mine.MinePhoneVcodeAct;
import com.quadavio.sop.act.mine.MineShitudouAct;
import com.quadavio.sop.act.mine.MineSuperCardAct;
import com.quadavio.sop.act.mine.MineTaskAct;
import com.quadavio.sop.act.mine.MineWalletAct;
import com.quadavio.sop.act.mine.MyQrcodeActivity;
import com.quadavio.sop.act.mine.SettingMainAct;
import com.quadavio.sop.act.mine.StatusIdentifyAct;
import com.quadavio.sop.act.mine.UserInfoMain;
import com.quadavio.sop.act.mine.WeixinBindAct;
import com.quadavio.sop.dialog.UpdateDialog;
import com.quadavio.sop.network.CommonTask;
import com.quadavio.sop.network.UpdateManager;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.UserPrefs;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

/**
 * 主界面: 底部标签栏打开各部分的根页面(店铺、商城、消息), "我的" 是本页的入口列表;
 * 启动时检查版本更新, 收到 "exit" 广播(退出登录)时关闭。
 * 额外参数 tabIndex 打开对应标签(2 为消息)。
 */
public class TabHome extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = "TabHome";

    /**
     * Never assigned in this class; onDestroy only dismisses it when it is non-null and showing.
     */
    UpdateDialog updateDialog;
    int screenWidth;
    View slideView;
    View rotateView;
    boolean animating;
    /**
     * Created on the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();
    /**
     * Posted once, 3000 ms after onCreate; onDestroy removes it so it cannot run if still pending
     * when the screen goes.
     */
    Runnable animationRunnable = new TabHomeAnimationRunnable(this);

    /**
     * Parallel with mineIntents: the row at position n shows mineTitles[n] and opens
     * mineIntents[n].
     */
    private final ArrayList<String> mineTitles = new ArrayList<String>();
    private final ArrayList<Intent> mineIntents = new ArrayList<Intent>();

    /**
     * Registered with the context for "exit" in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_home);
        screenWidth = ScreenUtils.getScreenWidth(this);
        slideView = findViewById(R.id.iv_tab_slide);
        rotateView = findViewById(R.id.iv_tab_rotate);
        findViewById(R.id.tab_seller).setOnClickListener(this);
        findViewById(R.id.tab_mall).setOnClickListener(this);
        findViewById(R.id.tab_message).setOnClickListener(this);

        // Read once here, so the phone extras of the two bind entries keep this value while the
        // screen lives.
        String phone = UserPrefs.getPhone(this);
        // The order of these calls is the order of the rows.
        addMineEntry("个人信息", new Intent(this, UserInfoMain.class));
        addMineEntry("完善资料", new Intent(this, RegisterStep1Act.class));
        addMineEntry("超级名片", new Intent(this, MineSuperCardAct.class));
        addMineEntry("我的相册", new Intent(this, MineAlbum.class));
        addMineEntry("我的链接", new Intent(this, MineLinkAct.class));
        addMineEntry("足迹与访客", new Intent(this, MineFootPrintMain.class));
        addMineEntry("我的钱包", new Intent(this, MineWalletAct.class));
        addMineEntry("金豆绿豆", new Intent(this, MineShitudouAct.class));
        addMineEntry("账单", new Intent(this, MineBillAct.class));
        addMineEntry("我的二维码", new Intent(this, MyQrcodeActivity.class));
        addMineEntry("实名认证", new Intent(this, StatusIdentifyAct.class));
        addMineEntry("任务中心", new Intent(this, MineTaskAct.class));
        addMineEntry("手机号码绑定", new Intent(this, MinePhoneBindAct.class).putExtra("phone", phone));
        addMineEntry("修改手机号", new Intent(this, MinePhoneVcodeAct.class));
        addMineEntry("微信绑定", new Intent(this, WeixinBindAct.class).putExtra("phone", phone));
        addMineEntry("设置", new Intent(this, SettingMainAct.class));
        ListView mineList = (ListView) findViewById(R.id.lv_mine);
        mineList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mineTitles));
        mineList.setOnItemClickListener(this);

        registerReceiver(exitReceiver, new IntentFilter("exit"));
        // 已进入主界面,关闭引导页
        LocalBroadcastUtil.getInstance().sendBroadcast(new Intent("finish_guide_activity"));
        UpdateManager.createVersionCheckTask().setCallback(new UpdateInfoCallback(this)).execute();
        CommonTask.fetchSellerGuide();
        handler.postDelayed(animationRunnable, 3000);
        RongIM.connect(SessionUtil.getRongToken(this), new TabHomeConnectCallback(this));
        // Last in onCreate, so a tabIndex extra opens the tab's root activity on top once
        // everything above is started.
        openTab(getIntent());
    }

    /**
     * Keeps both lists in step; adding to only one would shift every later row to the wrong
     * screen.
     */
    private void addMineEntry(String title, Intent intent) {
        mineTitles.add(title);
        mineIntents.add(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see this intent rather than the one that created the
        // screen.
        setIntent(intent);
        openTab(intent);
    }

    private void openTab(Intent intent) {
        // Checked first because getIntExtra's default of 0 would otherwise open the seller tab for
        // every intent without the extra.
        if (intent.hasExtra("tabIndex")) {
            openTab(intent.getIntExtra("tabIndex", 0));
        }
    }

    /**
     * 打开标签的根页面: 0 店铺, 1 商城, 2 消息; "我的" 在本页
     */
    void openTab(int index) {
        // Example: index 1 gives MallMainAct; 3 or any other value leaves root null and starts
        // nothing.
        Class<?> root = null;
        switch (index) {
            case 0:
                root = SellerMainAct.class;
                break;
            case 1:
                root = MallMainAct.class;
                break;
            case 2:
                root = ConversationListActivity.class;
                break;
            default:
                break;
        }
        if (root != null) {
            startActivity(new Intent(this, root));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_seller:
                openTab(0);
                break;
            case R.id.tab_mall:
                openTab(1);
                break;
            case R.id.tab_message:
                openTab(2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mineIntents directly, which holds because the adapter shows
        // mineTitles in the same order.
        startActivity(mineIntents.get(position));
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy; removeCallbacks drops the animation runnable only if
        // it is still waiting.
        super.onDestroy();
        handler.removeCallbacks(animationRunnable);
        unregisterReceiver(exitReceiver);
        // Dismissed here so a dialog still on screen does not outlive its activity's window.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }
}
