package com.quadavio.sop.act.home.help;

import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;

class SearchResultCallback implements WeakCallbackTask.ResultCallback<ArrayList<SortModel>> {
    final SingleSelectFriendActivity activity;
    final String keyword;

    SearchResultCallback(SingleSelectFriendActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }

    /**
     * Errors are ignored, and the list keeps what it showed before.
     */
    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onSuccess(ArrayList<SortModel> result) {
        // Replaces only what the adapter shows. friends is not touched, so an empty search can
        // restore it. A result for a keyword the box no longer holds is dropped.
        if (keyword.equals(activity.searchEditText.getText().toString())) {
            activity.friendAdapter.setModels(result);
        }
    }
}
