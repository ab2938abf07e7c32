/*
 * Click handler for a row's delete button. It stores the row position on the adapter for the later
 * removal and opens the confirmation dialog, which sends the request only if the user confirms.
 */
package com.quadavio.sop.ui.address;

import android.view.View;

import com.quadavio.sop.model.Address;

class DeleteAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    final int position;
    final Address address;

    DeleteAddressClickListener(AddressAdapter adapter, int position, Address address) {
        this.adapter = adapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.confirmDelete(address.getAddressid());
    }
}
