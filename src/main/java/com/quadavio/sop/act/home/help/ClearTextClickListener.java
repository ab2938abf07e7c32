/*
 * Empties the activity's search box on click; the search watcher then sees empty text and shows
 * the full friend list again.
 */
package com.quadavio.sop.act.home.help;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SingleSelectFriendActivity activity;

    ClearTextClickListener(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
    }
}
