/*
 * Shows the error message carried by a response item as a toast on the fragment's activity,
 * wrapped as a Runnable so it can be handed off to run later.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.ToastUtil;

class GoodsErrorToastRunnable implements Runnable {
    
    final MallGoodsFragment fragment;
    final BaseItem item;
    
    GoodsErrorToastRunnable(MallGoodsFragment fragment, BaseItem item) {
        this.fragment = fragment;
        this.item = item;
    }
    
    @Override
    public void run() {
        ToastUtil.showToast(fragment.getActivity(), item.getErr()
                .getMsg());
    }
}
