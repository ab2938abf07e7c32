/*
 * Shows a product card for GoodsMessage content in a Rong IMKit conversation. newView inflates the
 * card at two thirds of the screen width, stores its views in a holder tag and remembers the
 * view's Context. bindContent picks a bubble background from the message direction. It then fills
 * the image, name, price and sales count from goods JSON in the message's extra parameters. A tap
 * parses the same JSON and opens the goods detail screen with its id, and the summary is always
 * null.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ScreenUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = GoodsMessage.class
        , showPortrait = true, centerInHorizontal = false, showProgress = true)
public class GoodsMessageProvider extends IContainerItemProvider.MessageProvider {
    /**
     * Set on every newView call and read by bindContent and handleItemClick, so newView must run
     * before either; it holds the Context of the most recently inflated view.
     */
    Context context;

    @Override
    public void bindView(View view, int position, MessageContent content, UIMessage message) {
        bindContent(view, position, (GoodsMessage) content, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent content) {
        return summarize((GoodsMessage) content);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemClick(view, position, (GoodsMessage) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        handleItemLongClick(view, position, (GoodsMessage) content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_message_goods, null);
        // Example: on a 1080-pixel-wide screen the card is 1080 * 2 / 3 = 720 pixels wide;
        // multiplying first keeps the integer division from losing more precision.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.getAppScreenWidth() * 2 / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        GoodsHolder holder = new GoodsHolder();
        holder.container = view;
        holder.image = (ImageView) view.findViewById(R.id.link4imgLink);
        holder.title = (TextView) view.findViewById(R.id.link4tvGoodsTitle);
        holder.price = (TextView) view.findViewById(R.id.link4tvGoodsPrice);
        holder.sale = (TextView) view.findViewById(R.id.link4tvGoodsSale);
        view.setTag(holder);
        this.context = view.getContext();
        return view;
    }

    public void bindContent(View view, int position, GoodsMessage content, UIMessage uiMessage) {
        GoodsHolder holder = (GoodsHolder) view.getTag();
        // Sent messages get the _right background drawable and received ones the _left drawable.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.container.setBackgroundResource(R.drawable.im_message_white_bg_right);
        } else {
            holder.container.setBackgroundResource(R.drawable.im_message_white_bg_left);
        }
        // The same two-step parse is repeated in handleItemClick, so both places depend on the
        // same payload shape.
        Goods goods = JsonUtil.parseObject(JsonUtil.getExParams(content.getEx_params()), Goods.class);
        PicassoLoader.loadImage(context, goods.getImgurl(), holder.image);
        holder.title.setText(goods.getGoodsname());
        // The price is prefixed with a yen sign and shown as returned, with no number formatting.
        holder.price.setText("￥" + goods.getMinprice());
        holder.sale.setText("销量:" + goods.getSalecount());
    }

    /**
     * Always null, so this message type supplies no summary text.
     */
    public Spannable summarize(GoodsMessage content) {
        return null;
    }

    public void handleItemClick(View view, int position, GoodsMessage content, UIMessage uiMessage) {
        Goods goods = JsonUtil.parseObject(JsonUtil.getExParams(content.getEx_params()), Goods.class);
        Intent intent = new Intent(context, MallGoodsDetailAct.class);
        // The id is stored as a Long extra under the key goodsid.
        intent.putExtra("goodsid", Long.valueOf(goods.getGoodsid()));
        context.startActivity(intent);
    }

    public void handleItemLongClick(View view, int position, GoodsMessage content, UIMessage uiMessage) {

    }

    /**
     * Caches the card's root and child views so that binding avoids repeated findViewById calls.
     */
    class GoodsHolder {
        View container;
        ImageView image;
        TextView title, price, sale;
    }
}
