/*
 * Opens a RongIM private chat with the order's buyer when clicked, using the buyer's user id as
 * the conversation target and the buyer's nickname as its title.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.SellerOrderInfo;

import io.rong.imkit.RongIM;

class ChatBuyerClickListener implements View.OnClickListener {
    final OrderDetailAct activity;
    final SellerOrderInfo orderInfo;

    ChatBuyerClickListener(OrderDetailAct activity, SellerOrderInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        UserItem friendItem = new UserItem();
        friendItem.setUserid(orderInfo.buyerinfoview.getUserid());
        friendItem.setNickname(orderInfo.buyerinfoview.getNickname());
        // The chat target id is passed as a string, so the numeric user id is converted with
        // String.valueOf first.
        RongIM.getInstance().startPrivateChat(activity.context, String.valueOf(friendItem.getUserid()), friendItem.getNickname());
    }
}
