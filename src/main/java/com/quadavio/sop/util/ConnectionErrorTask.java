/*
 * Runnable that shows a connection-error toast on the owning download task's activity.
 */
package com.quadavio.sop.util;

class ConnectionErrorTask implements Runnable {
    final ImageDownloadTask owner;

    ConnectionErrorTask(ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.activity, "连接错误");
    }
}
