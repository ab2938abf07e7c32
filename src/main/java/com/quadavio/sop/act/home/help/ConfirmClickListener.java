/*
 * Handles the confirm button by returning the adapter's selected friend to the calling screen, or
 * by showing a toast when nothing is selected yet.
 */
package com.quadavio.sop.act.home.help;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.util.ToastUtil;

class ConfirmClickListener implements View.OnClickListener {
    final SingleSelectFriendActivity activity;

    ConfirmClickListener(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SortModel model = activity.friendAdapter.getSelectedModel();
        if (model == null) {
            ToastUtil.showToast(MyApplication.e(), "还没选择好友");
        } else {
            Intent data = new Intent();
            // Uses the same "user_item" key that the activity reads its preselected user from when
            // it starts.
            data.putExtra("user_item", model.user);
            // The result must be set before finish() so that it reaches the caller's
            // onActivityResult.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
