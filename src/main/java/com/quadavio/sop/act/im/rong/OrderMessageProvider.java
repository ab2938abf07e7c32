/*
 * Renders OrderMessage chat items as HTML inside a WebView framed by a bubble, aligned by message
 * direction. newView inflates the layout, caches its views in an OrderViewHolder tag and records
 * the host context. bindView delegates to renderMessage, which reads that tag. Both the
 * OrderWebViewClient attached on each bind and onResponse use hostContext, so they depend on
 * newView having run first.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Registers this provider for OrderMessage with portrait and progress shown and the bubble not
 * centered.
 */
@ProviderTag(messageContent = OrderMessage.class, showPortrait = true, centerInHorizontal = false, showProgress = true)

public class OrderMessageProvider extends IContainerItemProvider.MessageProvider<OrderMessage>
        implements ResultListener {
    
    /**
     * Set in newView and shared with OrderWebViewClient and onResponse; it stays null until the
     * first newView.
     */
    Context hostContext;

    @Override
    public void bindView(View v, int position, OrderMessage content, UIMessage message) {

        renderMessage(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(OrderMessage data) {
        return buildSummary(data);
    }

    @Override public void onItemClick(View view, int position, OrderMessage content, UIMessage message) {

        onOrderClick(view, position, content, message);
    }
    @Override public void onItemLongClick(View view, int position, OrderMessage content, UIMessage message) {
        onOrderLongClick(view, position, content, message);
    }
    
    class OrderViewHolder {
        WebView webView;
        View bubble;
    }

    @Override public View newView(Context context, ViewGroup group) {
        // The layout must contain views with ids web and rc_img, because the holder casts and
        // stores them.
        View view = LayoutInflater.from(context).inflate(R.layout.im_order_provider, null);

        OrderViewHolder holder = new OrderViewHolder();
        holder.webView = (WebView) view.findViewById(R.id.web);
        holder.bubble = view.findViewById(R.id.rc_img);

        // renderMessage gets the holder back from this tag, so only views made here can be bound.
        view.setTag(holder);

        hostContext = view.getContext();

        return view;
    }

    public void renderMessage(View v, int position, OrderMessage content, UIMessage message) {

        final OrderViewHolder holder = (OrderViewHolder) v.getTag();
        // Outgoing messages get the right-side background and incoming ones the left-side
        // background.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.bubble.setBackgroundResource(R.drawable.im_message_white_bg_right);
        } else {
            holder.bubble.setBackgroundResource(R.drawable.im_message_white_bg_left);
        }

         LogUtil.logObject("接受内容"+ content.getEx_params());

        // ex_params carries the HTML shown in the bubble
        String html = content.getEx_params();

        holder.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A null base URL with text/html and utf-8 loads the ex_params string as the whole page.
        holder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // A new client is set on every bind, so link handling always refers to this provider's
        // current hostContext.
        holder.webView.setWebViewClient(new OrderWebViewClient(this));
    }

    public Spannable buildSummary(OrderMessage content) {
        return null;
    }

    public void onOrderClick(View view, int position, OrderMessage content, UIMessage uiMessage) {
    }

    @Override
    public void onResponse(String url, String response) {
        // A reply whose issuccess is anything but 1 shows the server's error message and stops
        // before the URL switch.
        BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
        if (item.getIssuccess() != 1) {
            ToastUtil.showToast(hostContext, item.getErr().getMsg());
            return;
        }

        // Only a successful "hongbao/open" reply shows a toast; other URLs fall through with no
        // action.
        switch (url) {
            case "hongbao/open":
                ToastUtil.showToast(hostContext,"恭喜你啦");
                break;
        }
    }

    public void onOrderLongClick(View view, int position, OrderMessage content, UIMessage uiMessage) {
    }
}
