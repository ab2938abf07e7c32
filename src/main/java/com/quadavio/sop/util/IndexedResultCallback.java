package com.quadavio.sop.util;

class IndexedResultCallback implements PasswordDialog.OnPasswordListener {
    final ApiClient4 owner;
    final int index;
    final long timestamp;
    IndexedResultCallback(ApiClient4 owner, int index, long timestamp) { this.owner = owner; this.index = index; this.timestamp = timestamp; }
    @Override
    public void onPasswordEntered(String pwd) { ApiClient4.access$4300(owner, index, timestamp, pwd); }
}
