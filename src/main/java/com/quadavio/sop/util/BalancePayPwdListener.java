/*
 * Waits for the pay password and passes it, with the pay type and order number kept from
 * construction, to PayHelper.payWithBalance for the owner.
 */
package com.quadavio.sop.util;

class BalancePayPwdListener implements PasswordDialog.OnPasswordListener {
    final PayHelper owner;
    final int paytype;
    final long orderpayno;
    BalancePayPwdListener(PayHelper owner, int paytype, long orderpayno) { this.owner = owner; this.paytype = paytype; this.orderpayno = orderpayno; }
    @Override
    public void onPasswordEntered(String pwd) { PayHelper.payWithBalance(owner, paytype, orderpayno, pwd); }
}
