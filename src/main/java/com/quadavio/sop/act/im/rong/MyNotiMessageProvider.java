/*
 * Renders MyNotiMessage items as a centered one-line notice with no portrait. newView inflates the
 * notice layout, stores its TextView in a holder tag and keeps the view's Context. bindContent
 * uses that Context to look up the sender's display name through ImSender. It then builds the text
 * from that name and the message's type code. Summaries are null and clicks do nothing.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImSender;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@ProviderTag(messageContent = MyNotiMessage.class
        , showPortrait = false, centerInHorizontal = true, showProgress = true)
public class MyNotiMessageProvider extends IContainerItemProvider.MessageProvider {

    /**
     * Written by newView and read by bindContent, so binding relies on an earlier newView call.
     */
    Context context;

    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        bindContent(view, position, (MyNotiMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        return summarize((MyNotiMessage) content);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemClick(view, position, (MyNotiMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (MyNotiMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_noti, null);
        NotiHolder holder = new NotiHolder();
        holder.content = (TextView) view.findViewById(R.id.tvContent);
        view.setTag(holder);
        this.context = view.getContext();
        return view;
    }

    public void bindContent(View view, int position, MyNotiMessage content, UIMessage uiMessage) {
        NotiHolder holder = (NotiHolder) view.getTag();
        String id = uiMessage.getSenderUserId();
        // The sender's info is looked up by user id with a first argument of 1. If it is null, the
        // name stays empty and the notice shows only the phrase.
        UserInfo userInfo = new ImSender(context).getUserInfo(1, id);
        String name = "";
        if (userInfo != null) {
            name = userInfo.getName();
        }
        // Known type codes are "1" to "4", each appending a fixed phrase to the sender's name. A
        // null or any other code shows no text.
        holder.content.setText("");
        // Switching on a null String throws NullPointerException, so the null check must come
        // first.
        if (content.getType() != null) {
            switch (content.getType()) {
                case "1":
                    holder.content.setText(name + "创建了讨论组");
                    break;
                case "2":
                    holder.content.setText(name + "打开了红包");
                    break;
                case "3":
                    holder.content.setText(name + "打开了撒豆");
                    break;
                case "4":
                    holder.content.setText(name + "加入了讨论组");
                    break;
            }
        }
    }

    /**
     * Always null, so this message type supplies no summary text.
     */
    public Spannable summarize(MyNotiMessage content) {
        return null;
    }

    public void handleItemClick(View view, int position, MyNotiMessage content, UIMessage uiMessage) {

    }

    public void handleItemLongClick(View view, int position, MyNotiMessage content, UIMessage uiMessage) {

    }

    /**
     * Caches the notice TextView for bindContent.
     */
    class NotiHolder {
        TextView content;
    }
}
