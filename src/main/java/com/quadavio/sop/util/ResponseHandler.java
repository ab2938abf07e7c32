/*
 * Handles the reply to a JSON post made through AsyncApiClient. It closes the owner's dialog, and
 * on empty replies or transport failures it resends the same request while the owner's
 * pendingCount is below retryLimit. Otherwise it unwraps the BaseItem envelope. A success flag of
 * 1 sends the result, re-serialized as JSON, to onSuccess; other replies reach onError only when
 * ServerError.checkError returns true.
 */
package com.quadavio.sop.util;

import android.util.Log;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ServerError;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 用于接收返回值，是实现了FinalHttp的AjaxCallBack类
 */
class ResponseHandler extends AjaxCallBack<String> {
	/**
	 * Request key echoed back to the listener as urlFlag; the same tag and body are reused when the
	 * request is retried.
	 */
	final String tag;
	final String json;
	final ApiCallback listener;
	/**
	 * Supplies the context, dialog, retry counters, toast switch and the tag passed to listeners.
	 */
	final AsyncApiClient owner;

	ResponseHandler(AsyncApiClient owner, String tag, String json, ApiCallback listener) {
		this.owner = owner;
		this.tag = tag;
		this.json = json;
		this.listener = listener;
	}
	/**
	 * 接口获取成功执行方法
	 */
	@Override
	public void onSuccess(String response) {
		owner.dismissDialog();
		Log.e(tag, String.valueOf(response));
		if (response == null || response.equals("")) {
			if (owner.pendingCount < owner.retryLimit) {
				owner.postJson(this.tag, this.json, this.listener);
			} else {
				ToastUtil.showToast(owner.context, "操作失败");
				// After the last retry, an empty reply reaches onError with an empty message.
				listener.onError(this.tag, "", owner.tag);
			}
			return;
		}
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem == null) {
			listener.onError(this.tag, "服务繁忙,请稍候重试", owner.tag);
			LogUtil.logError("LogUtil", tag + "--------服务繁忙,请稍候重试");
			return;
		}

		// Serialized before the flag is checked, so the listener receives the result as JSON text
		// rather than as the parsed object.
		String resultString = JsonUtil.toJson(baseItem.getResult());
		if (baseItem.getIssuccess() == 1) {
			LogUtil.logError("LogUtil", tag + "-----  json:---" + resultString);

			listener.onSuccess(this.tag, resultString, owner.tag);

		} else if (ServerError.checkError(owner.context, baseItem.getErr()
				.getErrcode(), baseItem.getErr().getMsg())) {

			// suppressErrorToast silences only the toast; onError still fires.
			if (!owner.suppressErrorToast) {
				ToastUtil.showToast(owner.context, baseItem.getErr().getMsg());
			}
			listener.onError(this.tag, baseItem.getErr().getMsg() + "", owner.tag);
			LogUtil.logError("LogUtil", tag + "--------"
					+ baseItem.getErr().getErrcode());
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.dismissDialog();
		LogUtil.logError(tag + " onFailure", t.toString());
		StackTraceElement[] stacks = t.getStackTrace();
		for (StackTraceElement stackTraceElement : stacks) {
			LogUtil.logError("error:", stackTraceElement.getClassName());
		}

		if(t.toString().contains("SocketTimeoutException")){
			ToastUtil.showToast(owner.context, "响应超时");
		}
		// Failures retry under the same limit as empty replies; the type-specific toasts and
		// super.onFailure come only after the last attempt.
		if (owner.pendingCount < owner.retryLimit) {
			owner.postJson(this.tag, this.json, this.listener);
		} else {
			if (t.toString().contains("ConnectTimeoutException")) {
				ToastUtil.showToast(owner.context, "连接超时");
			} else if (t.toString().contains("HttpResponseException")) {
				ToastUtil.showToast(owner.context, "服务繁忙,请稍候重试");
			}
			listener.onError(this.tag, strMsg, owner.tag);
			LogUtil.logError("LogUtil", tag + "--------" + strMsg);
			super.onFailure(t, strMsg);
		}
	}
}
