/*
 * The constants 1 through 9 name the codes. An instance only wraps one code, fixed at
 * construction, and the constructor accepts any int without checking it against the constants.
 */
package com.quadavio.sop.model;

/**
 * An order's state code, as the API sends it in orderstate.
 */
public class OrderState {
    public static final int WAIT_PAY = 1;
    public static final int WAIT_SEND = 2;
    public static final int WAIT_RECEIVE = 3;
    public static final int FINISHED = 4;
    public static final int CLOSED = 5;
    public static final int REFUND_AMOUNT = 6;
    public static final int REFUND_GOODS = 7;
    public static final int REFUND_DELIVERED = 8;
    public static final int REFUNDED = 9;

    public final int orderstate;

    public OrderState(int orderstate) {
        this.orderstate = orderstate;
    }
}
