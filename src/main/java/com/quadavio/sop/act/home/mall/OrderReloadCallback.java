/*
 * Passes every successful order action from the helper on to the list fragment's reload, and drops
 * errors.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.ApiCallback;

class OrderReloadCallback implements ApiCallback {
    final OrderListFragment owner;

    OrderReloadCallback(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onError(String url, String response, Object tag) {
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        owner.reload();
    }
}
