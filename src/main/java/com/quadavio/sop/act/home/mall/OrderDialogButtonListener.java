/*
 * Handles the two buttons of an input dialog tied to one order id fixed at construction: one only
 * closes the dialog, the other closes it and submits the typed text for that id.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.R;

class OrderDialogButtonListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final long orderId;

    OrderDialogButtonListener(OrderActionHelper helper, long id) {
        owner = helper;
        orderId = id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                owner.dialog.dismiss();
                break;
            case R.id.button2:
                owner.dialog.dismiss();
                // The id was captured when the listener was built, so the text goes to that order
                // even if the helper's selected item changes meanwhile.
                String string = owner.input.getText().toString();
                owner.submitDialogInput(orderId, string);
                break;
            // Clicks from any other view id do nothing.
            default:
                break;
        }
    }
}
