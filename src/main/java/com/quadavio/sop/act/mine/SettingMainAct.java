/*
 * Settings screen that routes six rows through one click handler and shows the stored phone number
 * with its middle digits masked. onCreate binds the layout, then initView makes this activity the
 * listener for every row and fills the phone label. onClick opens password change, the FAQ web
 * page, the about screen or the share flow directly. Cache clearing and logout first show a
 * confirmation dialog, whose callback receives both this activity and the tapped view's context.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.login.PasswordChangeAct;
import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.ShareItem;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.UserPrefs;

public class SettingMainAct extends ThemeActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; onClick shadows it with a local context taken from the
     * clicked view.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_main);
        context = this;

        setTopTitle("设置");
        initView();
    }

    private void initView() {
        findViewById(R.id.setting_item1).setOnClickListener(this);
        findViewById(R.id.setting_item2).setOnClickListener(this);
        findViewById(R.id.setting_item3).setOnClickListener(this);
        findViewById(R.id.setting_item4).setOnClickListener(this);
        findViewById(R.id.setting_item5).setOnClickListener(this);
        findViewById(R.id.setting_item6).setOnClickListener(this);
        TextView phoneText = (TextView) findViewById(R.id.tv_phone);
        String phone = UserPrefs.getPhone(this);

        // 隐藏手机号中间几位
        if (phone != null && !phone.equals("")) {
            // Eleven or more characters keep the first 3 and everything from index 7, so
            // "13812345678" becomes "138****5678". Seven to 10 characters keep the first 2 and
            // everything from index 6, so "1234567" becomes "12****7". Shorter values are shown
            // unchanged.
            if (phone.length() >= 11){
                phone = phone.substring(0,3) + "****" + phone.substring(7,phone.length());
            }else if (phone.length() >= 7 && phone.length() < 11){
                phone = phone.substring(0,2) + "****" + phone.substring(6,phone.length());
            }
            phoneText.setText(phone);
        }else{
            // A null or empty phone shows a single space rather than leaving the layout's text in
            // place.
            phoneText.setText(" ");
        }

    }

    @Override
    public void onClick(View v) {
        final Context context = v.getContext();

        switch (v.getId()) {
            case R.id.setting_item1: { // 更换密码

                Intent intent = new Intent(this, PasswordChangeAct.class);
                // The password screen gets the stored phone number and a changePwd flag of 1 as
                // extras.
                intent.putExtra("phone", UserPrefs.getPhone(this));
                intent.putExtra("changePwd",1);
                startActivity(intent);

                break;
            }
            case R.id.setting_item2: { // 清除缓存

                String message = "清空后，图片需要重新下载查看，是否确定清空？";
                TipsDialog.showDialog(this, message, "取消", "确定", new ClearCacheCallback(this,context));
                break;
            }
            case R.id.setting_item3: { // 关于常见问题
                // The FAQ address is read from the "public_file" preferences under
                // "problem_instrod" and handed to the web screen as its url extra.
                String problem = (String)SharedPrefsUtil.getValue("public_file", "problem_instrod", "");
                Intent intent = new Intent(this, CommonWeb.class);
                intent.putExtra("url",problem);
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
            }

            case R.id.setting_item5: { // 关于我们
                openActivity(AboutUsAct.class);
                break;
            }
            case R.id.setting_item4: { // 关于邀请好友
                ShareItem item = new ShareItem();
                String code = "#创立你自已的人脉资源平台#";
                item.setContent("我在师徒部落，快来加入喔！！"+ code);
                item.setTitle("师徒部落");
                // Shares the fixed invite text and hashtag built above, along with the session's
                // user id.
                new CommonShare().share(this, "10000", SessionUtil.getUserId(this), null, item);
                
                break;
            }


            case R.id.setting_item6: { // 退出登录
                String message = "确定退出当前帐号吗？";
                TipsDialog.showDialog(this, message, "取消", "确定", new LogoutCallback(this,context));
                break;
            }
        }
    }

}
