/*
 * Runnable that shows the "invalid image" toast on the add-goods screen, so the toast can be
 * posted to run later.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.ToastUtil;

class InvalidImageToast implements Runnable {
    final SellerAddGoodsAct activity;

    InvalidImageToast(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToast(activity, "无效图片");
    }
}
