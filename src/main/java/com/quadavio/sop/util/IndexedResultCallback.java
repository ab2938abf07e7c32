package com.quadavio.sop.util;

class IndexedResultCallback implements PasswordDialog.OnPasswordListener {
    final PayHelper owner;
    final int index;
    final long timestamp;
    IndexedResultCallback(PayHelper owner, int index, long timestamp) { this.owner = owner; this.index = index; this.timestamp = timestamp; }
    @Override
    public void onPasswordEntered(String pwd) { PayHelper.payWithBalance(owner, index, timestamp, pwd); }
}
