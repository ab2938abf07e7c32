/*
 * Takes the result WeChat returns after a payment. The launching intent goes to the SDK handler,
 * which calls back onResp. onResp wraps the error code and text in an ExternalPayResult for the
 * local broadcast.
 */
package com.quadavio.sop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadavio.sop.model.ExternalPayResult;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands the pay result to this package's wxapi.WXPayEntryActivity, so the name and package
 * must stay. The result goes on as the local broadcast "wx_pay_callback" with "pay_result".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before handleIntent, and onNewIntent relies on this same
		// instance.
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
		// Finishing right after handling means the screen never stays open once the result has
		// been passed on.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery, not the one the activity was
		// created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent("wx_pay_callback");
		intent.putExtra("pay_result", new ExternalPayResult(resp.errCode, resp.errStr));
		LocalBroadcastUtil.getInstance().sendBroadcast(intent);
	}
}
