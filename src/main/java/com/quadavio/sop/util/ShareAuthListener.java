/*
 * Handles the result of a platform authorization request. Start shows a progress toast, while
 * error and cancel show a toast and close both the waiting dialog and the share dialog. On
 * completion the share dialog is closed; if the bundle carries a non-empty uid, the stored service
 * fetches the user's platform info and passes it to the stored data listener. The waiting dialog
 * is not dismissed on that path.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class ShareAuthListener implements SocializeListeners.UMAuthListener {
		private final Activity activity;
		private final UMSocialService socialService;
		private final SocializeListeners.UMDataListener listener;

		ShareAuthListener(Activity activity, UMSocialService socialService,
				SocializeListeners.UMDataListener listener) {
			this.activity = activity;
			this.socialService = socialService;
			this.listener = listener;
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
			ToastUtil.showShortToast("正在获取微信授权");

		}

		@Override
		public void onError(SocializeException e, SHARE_MEDIA platform) {
			ToastUtil.showToast(activity, "授权失败");
			WaitingDialog.dismiss();
			CommonShare.dismissShareDialog();
		}

		@Override
		public void onComplete(Bundle value, SHARE_MEDIA platform) {
			CommonShare.dismissShareDialog();
			String uid = value.getString("uid");
			// A missing or empty uid counts as failure.
			if (!TextUtils.isEmpty(uid)) {
				// uid不为空，获取用户信息
				socialService.getPlatformInfo(activity, platform, listener);
			} else {
				ToastUtil.showToast(activity, "授权失败...");
				WaitingDialog.dismiss();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtil.showToast(activity, "授权取消");
			CommonShare.dismissShareDialog();
			WaitingDialog.dismiss();
		}
	}
