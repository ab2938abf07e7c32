/*
 * Renders ContactNotificationMessage items in a Rong IMKit conversation as a centered line of
 * text, with no portrait and no progress. The framework calls newView to inflate the layout and
 * store a holder in the view's tag. It then calls bindView, which casts the content and hands it
 * to bindContent to fill that holder. getContentSummary returns the message text as a Spannable,
 * or null when the text is missing or empty. Clicks and long clicks go to typed handlers that do
 * nothing.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavio.sop.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;

@ProviderTag(messageContent = ContactNotificationMessage.class
        , showProgress = false, showPortrait = false, centerInHorizontal = true)
public class ContactNotificationProvider extends IContainerItemProvider.MessageProvider {

    public ContactNotificationProvider() {
    }

    @Override
    public void bindView(View v, int position
            , MessageContent content, UIMessage message) {
        // Content of any other type reaching this cast throws ClassCastException.
        bindContent(v, position, (ContactNotificationMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        return summarize((ContactNotificationMessage) content);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content
            , UIMessage message) {
        handleItemClick(view, position, (ContactNotificationMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (ContactNotificationMessage) content, message);
    }

    public void bindContent(View view, int position
            , ContactNotificationMessage content, UIMessage message) {
        // The holder comes from the tag set in newView, so the view must have been created by this
        // provider.
        ContactNotificationHolder holder = (ContactNotificationHolder) view.getTag();
        if (null != content) {
            // A null or empty message leaves whatever text the TextView already holds.
            if (!TextUtils.isEmpty(content.getMessage())) {
                holder.content.setText(content.getMessage());
            }
        }
    }

    /**
     * Null content or an empty message gives null, not an empty Spannable.
     */
    public Spannable summarize(ContactNotificationMessage content) {
        if (content != null && !TextUtils.isEmpty(content.getMessage())) {
            return new SpannableString(content.getMessage());
        } else {
            return null;
        }
    }

    public void handleItemClick(View view, int position
            , ContactNotificationMessage content, UIMessage message) {

    }

    public void handleItemLongClick(View view, int position
            , ContactNotificationMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means layout params from the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ContactNotificationHolder holder = new ContactNotificationHolder();
        holder.content = (TextView) view.findViewById(R.id.rc_msg);
        // LinkMovementMethod makes clickable spans in the text respond to taps.
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the TextView so that bindContent does not need to look it up again.
     */
    class ContactNotificationHolder {
        TextView content;
    }
}
