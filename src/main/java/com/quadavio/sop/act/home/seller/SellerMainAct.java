/*
 * Seller home screen: buttons open the income, orders, goods management and add-goods screens, two
 * of them going straight to a preset order sub-tab, and a guide link opens a web page. Each time
 * the screen resumes, it posts the shop id to the order-count endpoint. The parsed
 * SellerOrderStatistics, or one delivered through the default EventBus, goes to showStatistics,
 * which shows or hides the wait-to-send and after-sale badges. Events reach onEvent only between
 * the register call in onCreate and the unregister call in onDestroy. Back must be pressed twice
 * within two seconds to close the screen.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.model.SellerOrderStatistics;
import com.quadavio.sop.network.CommonTask;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class SellerMainAct extends Activity implements View.OnClickListener, ApiCallback {
    /**
     * Time of the last back press that only showed the exit hint. It starts at 0, so the first
     * press is always more than 2000 ms after it.
     */
    private long mExitTime = 0;
    /**
     * Badge views for the wait-to-send and after-sale counts. showStatistics hides each one
     * whenever its count is not positive.
     */
    TextView sendCountView;
    TextView returnCountView;
    TextView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_main);

        findViewById(R.id.btn_shouru).setOnClickListener(this);
        findViewById(R.id.btn_dingdan).setOnClickListener(this);
        findViewById(R.id.btn_shangpin).setOnClickListener(this);
        findViewById(R.id.btn_addgoods).setOnClickListener(this);
        findViewById(R.id.btn_waitForDeliver).setOnClickListener(this);
        findViewById(R.id.btn_returning).setOnClickListener(this);

        sendCountView = (TextView) findViewById(R.id.tv_send_count);
        returnCountView = (TextView) findViewById(R.id.tv_return_count);

        guideView = (TextView) findViewById(R.id.tv_seller_guide);
        guideView.setOnClickListener(this);

        // After registering, onEvent(SellerOrderStatistics) receives statistics posted on the
        // default bus. The unregister in onDestroy must balance it so a destroyed activity gets no
        // more events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 查询订单统计
        String shopid = SessionUtil.getShopId(this);
        JSONObject param = new JSONObject();
        param.put("shopid", shopid);
        // This runs on every resume, not only on creation, so the counts refresh after returning
        // from the order screens. The reply comes back to this activity's onSuccess under the same
        // path.
        new AsyncApiClient(this, null).postJson("/seller/order/count", param.toJSONString(), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long now = System.currentTimeMillis();
                // Example: presses at 10,000 ms and 11,500 ms. The first is more than 2000 ms
                // after the stored 0, so it shows the hint and is consumed. The second is 1,500 ms
                // later, so finish runs and the event still falls through to super.onKeyDown.
                if ((now - mExitTime) > 2000) {
                    ToastUtil.showToast(SellerMainAct.this, "连续两次退出");
                    mExitTime = now;
                    return true;
                } else {
                    finish();
                }
                break;
            default:
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_shouru:
                intent = new Intent(this, SellerIncomeAct.class);
                startActivity(intent);
                break;

            case R.id.btn_dingdan:
                intent = new Intent(this, SellerOrderAct.class);
                startActivity(intent);
                break;

            case R.id.btn_shangpin:
                intent = new Intent(this, SellerGoodsMngAct.class);
                startActivity(intent);
                break;
            case R.id.btn_addgoods:
                intent = new Intent(this, SellerAddGoodsAct.class);
                startActivity(intent);
                break;
            // Opens the order screen on its first top tab with sub-tab 1. SellerOrderAct reads
            // these extras to pick the checked tab and the index passed to its tab fragment.
            case R.id.btn_waitForDeliver: {
                // 待发货
                intent = new Intent(this, SellerOrderAct.class);
                intent.putExtra("TAB_INDEX", 0);
                intent.putExtra("SUB_TAB_INDEX", 1);
                startActivity(intent);
            }
            break;
            // Same screen and top tab as above, but with sub-tab 3.
            case R.id.btn_returning: {
                // 售后中
                intent = new Intent(this, SellerOrderAct.class);
                intent.putExtra("TAB_INDEX", 0);
                intent.putExtra("SUB_TAB_INDEX", 3);
                startActivity(intent);
            }
            break;

            case R.id.tv_seller_guide: {
                String guideUrl = (String) SharedPrefsUtil.getValue(
                        "public_file", "seller_guide_instrod", "");
                // When no guide URL is stored, a fetch is started, but the web page still opens
                // right away with the value just read.
                if (TextUtils.isEmpty(guideUrl)) {
                    CommonTask.fetchSellerGuide();
                }

                intent = new Intent(this, CommonWeb.class);
                intent.putExtra("url", guideUrl);
                intent.putExtra("title", getString(R.string.seller_guide));
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Null data leaves both badges as they were. Each count is shown as text only when it is above
     * zero; otherwise its badge is removed from the layout with GONE.
     */
    public void showStatistics(SellerOrderStatistics data) {
        if (data != null) {
            if (data.waitsendcount > 0) {
                sendCountView.setVisibility(View.VISIBLE);
                sendCountView.setText(String.valueOf(data.waitsendcount));
            } else {
                sendCountView.setVisibility(View.GONE);
            }

            if (data.aftersalecount > 0) {
                returnCountView.setVisibility(View.VISIBLE);
                returnCountView.setText(String.valueOf(data.aftersalecount));
            } else {
                returnCountView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * EventBus delivery path: statistics posted elsewhere update the badges the same way the
     * order-count reply does.
     */
    public void onEvent(SellerOrderStatistics data) {
        showStatistics(data);
    }

    @Override
    public void onSuccess(String method, String originResp, Object tag) {
        switch (method) {
            case "/seller/order/count": {
                // The raw reply is parsed straight into SellerOrderStatistics. A null result is
                // ignored by showStatistics.
                SellerOrderStatistics data = JsonUtil.parseObject(originResp, SellerOrderStatistics.class);
                showStatistics(data);
                break;
            }
        }
    }

    @Override
    public void onError(String method, String originResp, Object tag) {

    }
}
