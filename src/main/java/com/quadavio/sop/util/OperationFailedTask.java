/*
 * Runnable that shows an operation-failed toast using the owning ApiClient's context.
 */
package com.quadavio.sop.util;

class OperationFailedTask implements Runnable {
    final ApiClient owner;

    OperationFailedTask(ApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.context, "操作失败");
    }
}
