/*
 * Runs the delete once the user confirms in TipsDialog by showing the adapter's progress dialog
 * and sending the request. Cancelling does nothing, so the list is left as it was.
 */
package com.quadavio.sop.ui.address;

import com.quadavio.sop.util.TipsDialog;

class ConfirmDeleteListener implements TipsDialog.TipsListener {
    final AddressAdapter adapter;
    final int addressId;

    ConfirmDeleteListener(AddressAdapter adapter, int addressId) {
        this.adapter = adapter;
        this.addressId = addressId;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        adapter.getDialog().setMessage("正在删除地址,请稍候...");
        adapter.getDialog().show();
        adapter.deleteAddress(addressId);
    }
}
