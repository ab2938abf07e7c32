/*
 * Routes clicks from the group member popup to RongHelper by view id. It uses the member id,
 * context, popup and user info captured when the popup was built. Only the gift and cancel buttons
 * dismiss the popup; the other six actions leave it open, and unknown ids are ignored.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.quadavio.sop.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class GroupWindowClickListener implements View.OnClickListener{

    final RongHelper owner;
    final String userId;
    final Context context;
    final PopupWindow window;
    final UserInfo info;

    GroupWindowClickListener(RongHelper owner, String userId, Context context, PopupWindow window, UserInfo info) {
        this.owner = owner;
        this.userId = userId;
        this.context = context;
        this.window = window;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_group_follow:
                owner.followUser(userId);
                break;
            case R.id.item_group_add:
                owner.applyToJoin(userId);
                break;
            case R.id.item_group_supercard:
                owner.showSuperCard(userId);
                break;
            case R.id.item_group_gift:
                // The gift dialog is built before the gifts are loaded, because the load's
                // response shows the list through that dialog.
                owner.showAwardWindow(context, userId);
                owner.loadGifts();
                window.dismiss();
                break;
            case R.id.item_group_report:
                owner.report(userId);
                break;
            case R.id.item_group_chat:
                RongIM.getInstance().startPrivateChat(context, userId, info.getName());
                break;
            case R.id.item_group_shut:
                // The group id is read from the context cast to ConversationActivity, so opening
                // the popup from any other context makes this button throw ClassCastException.
                owner.shutUpMember(((ConversationActivity) context).targetId, userId);
                break;
            case R.id.item_popupwindows_cancel:
                window.dismiss();
                break;
            default:
                break;
        }
    }
}
