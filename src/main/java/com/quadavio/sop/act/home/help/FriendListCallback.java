/*
 * Receives the friend list that is loaded when the activity starts and copies it into the
 * activity's friends list. It then shows that list and selects the preselected user again by
 * matching user ids. Both the error path and the success path dismiss the loading dialog that the
 * activity showed before the request.
 */
package com.quadavio.sop.act.home.help;

import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;

class FriendListCallback implements WeakCallbackTask.ResultCallback<ArrayList<SortModel>> {
    final SingleSelectFriendActivity activity;

    FriendListCallback(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        // Reports the flag that onDestroy sets, so the task can tell that the activity is gone
        // before it delivers a result.
        return activity.destroyed;
    }

    @Override
    public void onError(Throwable error) {
        activity.friendLoadingDialog.dismiss();
    }

    @Override
    public void onSuccess(ArrayList<SortModel> result) {
        activity.friendLoadingDialog.dismiss();

        // Refills the existing list object instead of replacing it, because the search watcher and
        // searchFriends read activity.friends as the unfiltered source.
        activity.friends.clear();
        activity.friends.addAll(result);
        activity.friendAdapter.setModels(activity.friends);
        if (activity.friends.size() > 0) {
            activity.listView.setSelection(0);
        }

        if (activity.selectedUser != null) {
            for (SortModel model : activity.friends) {
                // Matches by user id and not by object identity, because the preselected UserItem
                // came from the intent and is a different object from the loaded one.
                if (model.user.getUserid() == activity.selectedUser.getUserid()) {
                    activity.friendAdapter.setSelectedModel(model);
                    break;
                }
            }
            activity.friendAdapter.notifyDataSetChanged();
        }
    }
}
