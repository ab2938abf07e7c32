/*
 * Stand-in for the WeChat SDK and app (not served by any registry; a billing service, not
 * rebuilt). A pay request goes to the payment stand-in (com.quadavio.stub.pay.PayStandIn), which
 * answers unpaid unless a test sets it, and the answer comes back the way WeChat gives it: the
 * app's <package>.wxapi.WXPayEntryActivity is started and reads it with handleIntent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.quadavio.stub.pay.PayStandIn;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String ERR_CODE = "wx_stand_in_errcode";
	private static final String PREPAY_ID = "wx_stand_in_prepayid";
	private static final String EXT_DATA = "wx_stand_in_extdata";

	/**
	 * The appId is ignored in this stub and nothing is checked against WeChat; the returned API
	 * only turns pay requests into a local answer.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	private static class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Only pay requests are handled here; any other request, such as a share, gets false,
			// while the real SDK passes every request on to WeChat.
			if (!(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(ERR_CODE, PayStandIn.pay(pay.prepayId));
			intent.putExtra(PREPAY_ID, pay.prepayId);
			intent.putExtra(EXT_DATA, pay.extData);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(ERR_CODE)) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(ERR_CODE, PayStandIn.UNPAID);
			resp.prepayId = intent.getStringExtra(PREPAY_ID);
			resp.extData = intent.getStringExtra(EXT_DATA);
			handler.onResp(resp);
			return true;
		}
	}
}
