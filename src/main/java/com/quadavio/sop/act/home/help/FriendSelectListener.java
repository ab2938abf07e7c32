/*
 * Sends a row tap back to the same adapter's toggleSelection, so the selection state is kept in
 * the adapter that ConfirmClickListener later reads.
 */
package com.quadavio.sop.act.home.help;

import com.quadavio.sop.contact.select.ContactSelectAdapter;

class FriendSelectListener implements ContactSelectAdapter.OnItemSelectListener {
    final SingleSelectFriendActivity activity;

    FriendSelectListener(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        activity.friendAdapter.toggleSelection(position);
    }
}
