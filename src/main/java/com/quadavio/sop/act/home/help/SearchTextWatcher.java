/*
 * Reacts to each edit of the search box. The clear button is visible only while the box holds
 * text. Non-empty text starts a search, and an emptied box brings back the full friend list. The
 * list scrolls to the top after every change.
 */
package com.quadavio.sop.act.home.help;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SingleSelectFriendActivity activity;

    SearchTextWatcher(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = activity.searchEditText.getText().toString();
        if ("".equals(keyword)) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }

        // Empty text sends no request. The stored friends list is shown again directly.
        if (keyword.length() > 0) {
            activity.searchFriends(keyword);
        } else {
            activity.friendAdapter.setModels(activity.friends);
        }
        activity.listView.setSelection(0);
    }
}
