/*
 * Handles a server response that describes a user. When the parsed result reports success, it
 * takes the first user from the result's extra parameters. It then asks the ImSender to send a
 * type-1 notice for the activity's current target, carrying that user's nickname and image URL.
 */
package com.quadavio.sop.act.im.rong;

import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;

import java.util.List;

class ConversationUserCallback implements ResultListener {
    final ConversationActivity activity;
    final ImSender imSender;

    ConversationUserCallback(ConversationActivity activity, ImSender imSender) {
        this.activity = activity;
        this.imSender = imSender;
    }

    @Override
    public void onResponse(String url, String response) {
        // url is not checked. Only issuccess == 1 leads to a notice.
        BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
        if (baseItem.getIssuccess() == 1) {
            String exParams = JsonUtil.getExParams(baseItem.getResult());
            List<UserItem> list = JsonUtil.parseList(exParams, UserItem.class);
            // A null or empty user list sends nothing.
            if (list != null && list.size() > 0) {
                UserItem userItem = list.get(0);
                imSender.sendNotice(1, activity.targetId,
                        userItem.getNickname(), userItem.getImgurl());
            }
        }
    }
}
