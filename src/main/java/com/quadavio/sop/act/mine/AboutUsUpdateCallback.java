/*
 * Handles the result of a manual version check started from AboutUsAct. Both outcomes first close
 * the activity's loading dialog, then either show the error message as a toast or hand the update
 * info to a new UpdateDialog.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.dialog.UpdateDialog;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 手动检查版本信息的回调
 *
 */
class AboutUsUpdateCallback implements WeakCallbackTask.ResultCallback<UpdateInfo> {
    final AboutUsAct activity;

    AboutUsUpdateCallback(AboutUsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(UpdateInfo data) {
        activity.loadingDialog.dismiss();
        new UpdateDialog(activity).checkUpdateManually(data);
    }

    /**
     * Reports cancellation once the activity's destroyed flag is set.
     */
    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }
}
