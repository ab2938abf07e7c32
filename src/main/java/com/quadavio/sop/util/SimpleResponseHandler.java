/*
 * Handles a reply without retrying. It closes the owner's dialog, reports empty or unparsable
 * bodies and transport failures through onError, and unwraps the BaseItem envelope. When the
 * success flag is 1, it passes the JSON-serialized result to onSuccess.
 */
package com.quadavio.sop.util;

import android.util.Log;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ServerError;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 用于接收返回值，是实现了FinalHttp的AjaxCallBack类
 */
class SimpleResponseHandler extends AjaxCallBack<String> {

	final ApiCallback listener;
	final AsyncApiClient owner;
	/**
	 * Request flag passed back to the listener as urlFlag.
	 */
	final String tag;

	SimpleResponseHandler(AsyncApiClient owner, String urlFlag, ApiCallback listener) {
		this.owner = owner;
		this.tag = urlFlag;
		this.listener = listener;
	}

	/**
	 * 接口获取成功执行方法
	 */
	@Override
	public void onSuccess(String response) {
		owner.dismissDialog();
		Log.e(tag, String.valueOf(response));
		// Empty replies show a toast and report the busy message rather than an empty one.
		if (response == null || response.equals("")) {
			ToastUtil.showToast(owner.context, "操作失败");
			listener.onError(this.tag, "服务繁忙,请稍候重试", owner.tag);
			return;
		}
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem == null) {
			listener.onError(this.tag, "服务繁忙,请稍候重试", owner.tag);
			LogUtil.logError("LogUtil", tag + "--------服务繁忙,请稍候重试");
			return;
		}

		if (baseItem.getIssuccess() == 1) {
			String resultString = JsonUtil.toJson(baseItem.getResult());

			listener.onSuccess(this.tag, resultString, owner.tag);

		} else {
			// Unlike ResponseHandler, onError fires for every server error; the result of
			// checkError only gates the toast and log.
			listener.onError(this.tag, baseItem.getErr().getMsg(), owner.tag);

			if (ServerError.checkError(owner.context, baseItem.getErr().getErrcode(), baseItem
					.getErr().getMsg())) {
				ToastUtil.showToast(owner.context, baseItem.getErr().getMsg());
				LogUtil.logError("LogUtil", tag + "--------" + baseItem.getErr().getMsg());
			}
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.dismissDialog();
		// The exception type is matched by class name within toString; other failures get no
		// toast.
		if (t.toString().contains("ConnectTimeoutException")) {
			ToastUtil.showToast(owner.context, "连接超时");
		} else if (t.toString().contains("HttpResponseException")) {
			ToastUtil.showToast(owner.context, "服务繁忙,请稍候重试");
		}
		LogUtil.logError("http onFailure", t.toString());
		StackTraceElement[] stacks = t.getStackTrace();
		for (StackTraceElement stackTraceElement : stacks) {
			LogUtil.logError("error:", stackTraceElement.getClassName());
		}
		// The listener is told before super.onFailure runs.
		listener.onError(this.tag, strMsg, owner.tag);
		LogUtil.logError("LogUtil", tag + "--------" + strMsg);
		super.onFailure(t, strMsg);
	}
}
