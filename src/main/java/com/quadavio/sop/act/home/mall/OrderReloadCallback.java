package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.ApiCallback;

class OrderReloadCallback implements ApiCallback {
    final OrderListFragment owner;

    OrderReloadCallback(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onError(String str, String str2, Object obj) {
    }

    @Override
    public void onSuccess(String str, String str2, Object obj) {
        owner.reload();
    }
}
