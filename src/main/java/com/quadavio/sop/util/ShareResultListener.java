/*
 * Turns a share result code into a toast: 200 shows success. Any other code is logged, with -101
 * labelled as not authorised, and shows a failure toast unless the code is 40000.
 */
package com.quadavio.sop.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果回调函数
 */
final class ShareResultListener implements SocializeListeners.SnsPostListener {
	final Activity activity;

	ShareResultListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
						   SocializeEntity entity) {
		if (stCode == 200) {
			ToastUtil.showToast(activity, "分享成功");
		} else {
			String eMsg = "";
			if (stCode == -101) {
				eMsg = "没有授权";
			}
			LogUtil.logError("LogUtil", "失败原因---：[" + stCode + "] "
					+ eMsg);
			if (stCode != 40000) {
				ToastUtil.showToast(activity, "分享失败");
			}
		}
	}

}
