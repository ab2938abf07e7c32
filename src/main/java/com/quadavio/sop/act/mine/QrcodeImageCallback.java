/*
 * Receives the result of the QR code task, which is a String used as an image URI. On success it
 * stores the URI on the activity, makes qrImage visible and has ImageLoader display it. On failure
 * it switches emptyView to its error state and toasts the message. isCancelled reports the
 * activity's destroyed flag.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.util.DisplayOptions;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

class QrcodeImageCallback implements WeakCallbackTask.ResultCallback<String> {
	final MyQrcodeActivity activity;

	QrcodeImageCallback(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable throwable) {
		activity.emptyView.showError();
		ToastUtil.showToast(throwable.getMessage());
	}

	@Override
	public void onSuccess(String result) {
		activity.qrcodeUrl = result;
		activity.qrImage.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(activity.qrcodeUrl,
				activity.qrImage, DisplayOptions.create());
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}
}
