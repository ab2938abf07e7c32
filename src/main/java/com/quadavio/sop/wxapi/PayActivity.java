/*
 * Three buttons drive the flow in order. One fetches an order from the server, one pays it with
 * the parameters the order carries, and one asks the server whether it was paid. order is the
 * shared state: it is null until the first request succeeds, and both later steps refuse to run
 * without it. PayTask sends both requests off the main thread and tells the outcome by toast.
 */
package com.quadavio.sop.wxapi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.ToastUtil;

/**
 * WeChat pay check page: gets a 1 yuan top-up order (PayTask), pays it through WeChat (payOrder)
 * and asks the server whether it was paid (verifyOrder).
 */
public class PayActivity extends Activity {
	/**
	 * Set only by a successful order reply, and replaced by each later one.
	 */
	Recharge order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		findViewById(R.id.btn_order).setOnClickListener(new PayTaskClickListener(this));
		findViewById(R.id.btn_pay).setOnClickListener(new PayOrderClickListener(this));
		findViewById(R.id.btn_check).setOnClickListener(new VerifyOrderClickListener(this));
	}

	void payOrder() {
		if (order == null) {
			ToastUtil.showToast(this, "请先获取订单");
		} else {
			new WeixinPayHelper().startPay(this, order.getWeixinjsonparameters());
		}
	}

	void verifyOrder() {
		if (order == null) {
			ToastUtil.showToast(this, "请先获取订单");
		} else {
			// Passing the path is what makes the task verify rather than create an order.
			new PayTask().execute("user/wallet/rechargeverify");
		}
	}

	/** Posts the top-up order (no argument) or the verify of the current order. */
	class PayTask extends AsyncTask<String, Void, JSONObject> {
		/**
		 * Set on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground completes.
		 */
		boolean verify;

		@Override
		protected JSONObject doInBackground(String... path) {
			JSONObject body = new JSONObject();
			// No argument means a new order with paytype 1 and amount 1; an argument means a
			// verify of the current order's pay number.
			verify = path.length > 0;
			if (!verify) {
				body.put("paytype", 1);
				body.put("amount", 1);
			} else {
				body.put("orderpayno", order.getOrderpayno());
			}
			try {
				// Any failure, from the network or from parsing, returns null and is shown as the
				// no-network toast.
				return JSON.parseObject(SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl
						+ (verify ? path[0] : "user/wallet/recharge"), body.toString()));
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject reply) {
			if (reply == null) {
				ToastUtil.showToast(PayActivity.this, "网络不可用");
			} else if (reply.getIntValue("issuccess") != 1) {
				ToastUtil.showToast(PayActivity.this, reply.getJSONObject("err").getString("msg"));
			} else if (!verify) {
				// The order's result becomes the order the pay and verify buttons use.
				order = reply.getObject("result", Recharge.class);
				ToastUtil.showToast(PayActivity.this, "订单已生成");
			} else {
				ToastUtil.showToast(PayActivity.this, "支付成功");
			}
		}
	}
}
