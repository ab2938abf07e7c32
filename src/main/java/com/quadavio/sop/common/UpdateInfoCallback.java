/*
 * Receives the result of an update-info request for TabHome. On success it builds a fresh
 * UpdateDialog, stores it in owner.updateDialog and lets it check the returned info. Errors are
 * ignored, and the callback always reports itself as not cancelled.
 */
package com.quadavio.sop.common;

import com.quadavio.sop.dialog.UpdateDialog;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.util.WeakCallbackTask;

class UpdateInfoCallback implements WeakCallbackTask.ResultCallback<UpdateInfo> {
    UpdateInfoCallback(TabHome owner) {
        this.owner = owner;
    }

    final TabHome owner;

    @Override
    public void onError(final Throwable e) {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        owner.updateDialog = new UpdateDialog(owner);
        owner.updateDialog.checkUpdate(info);
    }
}
