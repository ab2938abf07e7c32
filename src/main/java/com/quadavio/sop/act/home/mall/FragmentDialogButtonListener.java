/*
 * Handles the two buttons of the helper's input dialog: one only closes it, the other closes it
 * and submits the typed text for an order taken from the helper's list.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.R;

class FragmentDialogButtonListener implements View.OnClickListener {
    final OrderActionHelper owner;

    FragmentDialogButtonListener(OrderActionHelper helper) {
        owner = helper;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                owner.dialog.dismiss();
                break;
            case R.id.button2:
                owner.dialog.dismiss();
                String tips = owner.input.getText().toString();
                // The order is looked up by selectedPosition at click time, so that field must
                // already hold the right index when this button is tapped.
                owner.submitDialogInput(owner.getItem(owner.selectedPosition).orderid, tips);
                break;
        }
    }
}
