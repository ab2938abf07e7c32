/*
 * Offers one static factory that wraps an order id in a new QrcodeTask, whose result type is a
 * string.
 */
package com.quadavio.sop.wallet;

import com.quadavio.sop.util.WeakCallbackTask;

public class OrderApi {

    public static WeakCallbackTask<String> getQrcode(long orderId) {
        return new QrcodeTask(orderId);
    }
}
