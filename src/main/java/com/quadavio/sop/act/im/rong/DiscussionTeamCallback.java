/*
 * Handles a server response that describes a discussion group. When issuccess is 1, it parses the
 * group from the result's extra parameters. It then has the ImSender send a type-2 notice for the
 * activity's target, using the group name and an empty image string.
 */
package com.quadavio.sop.act.im.rong;

import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.im.DiscussionTeam;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;

class DiscussionTeamCallback implements ResultListener {
    final ConversationActivity activity;
    final ImSender imSender;

    DiscussionTeamCallback(ConversationActivity activity, ImSender imSender) {
        this.activity = activity;
        this.imSender = imSender;
    }

    @Override
    public void onResponse(String url, String response) {
        BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
        if (baseItem.getIssuccess() == 1) {
            String exParams = JsonUtil.getExParams(baseItem.getResult());
            DiscussionTeam discussionTeam = JsonUtil.parseObject(exParams, DiscussionTeam.class);
            imSender.sendNotice(2,
                    activity.targetId, discussionTeam.getGroupname(), "");
        }
    }
}
