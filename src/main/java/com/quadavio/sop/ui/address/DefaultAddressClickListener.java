/*
 * Click handler for a row's set-default button, bound to that row's position and address. It
 * stores the position on the adapter so onResponse can mark that entry default, shows the progress
 * dialog, then sends the request.
 */
package com.quadavio.sop.ui.address;

import android.view.View;

import com.quadavio.sop.model.Address;

class DefaultAddressClickListener implements View.OnClickListener {

    final AddressAdapter adapter;
    final int position;
    final Address address;

    DefaultAddressClickListener(AddressAdapter adapter, int position, Address address) {
        this.adapter = adapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.getDialog().setMessage("正在设置默认地址,请稍候...");
        adapter.getDialog().show();
        adapter.setDefault(address.getAddressid());
    }
}
