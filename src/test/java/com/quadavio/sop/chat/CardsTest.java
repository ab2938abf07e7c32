/*
 * The seller sends three custom cards to the buyer through the local chat cloud before the buyer
 * opens the chat. Each card is then checked in the rendered list. The goods card opens goods
 * detail, and the order card's web view passes only app links to the in-app web screen.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.act.im.rong.ConversationActivity;
import com.quadavio.sop.act.im.rong.GoodsMessage;
import com.quadavio.sop.act.im.rong.MyNotiMessage;
import com.quadavio.sop.act.im.rong.OrderMessage;
import com.quadavio.sop.common.CommonWebInteact;

import io.rong.imkit.RongIM;
import io.rong.imlib.LocalCloud;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own message cards in a chat: goods, order, notice. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	@Test
	public void goodsOrderAndNoticeCardsAreShownAndOpened() throws Exception {
		newProcess();
		Application app = RuntimeEnvironment.getApplication();
		JSONObject seller = newUser("卖家"), buyer = newUser("买家");
		MessageContent[] cards = { new GoodsMessage("{\"ex_params\":{\"goodsid\":7,\"goodsname\":\"茶叶\",\"minprice\":9.9,\"salecount\":3}}"),
				new OrderMessage("<a href='app://order/1'>订单1</a>"), new MyNotiMessage("{\"type\":\"2\"}") };
		for (MessageContent card : cards) {
			// All three cards are in place before the chat opens, so the list loads them in send
			// order at rows 0 to 2.
			LocalCloud.send(seller.getString("userid"), Conversation.ConversationType.PRIVATE, buyer.getString("userid"), card);
		}
		home(buyer);
		RongIM.getInstance().startPrivateChat(app, seller.getString("userid"), "卖家");
		// startPrivateChat starts the conversation from the application context, so its intent is
		// read from the application's shadow.
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		ListView messages = ChatFlowTest.findList(((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0));
		// Waits for row 2, the notice card, to show its text, which means all three rows are
		// loaded.
		waitFor(() -> text(messages.getAdapter().getView(2, null, messages), "卖家打开了红包") != null);

		View goods = messages.getAdapter().getView(0, null, messages);
		assertEquals("茶叶", ((TextView) goods.findViewById(R.id.link4tvGoodsTitle)).getText());
		// The price is minprice 9.9 with a ￥ prefix.
		assertEquals("￥9.9", ((TextView) goods.findViewById(R.id.link4tvGoodsPrice)).getText());
		((View) goods.findViewById(R.id.link4tvGoodsTitle).getParent().getParent()).performClick();
		Intent detail = shadowOf(chat).getNextStartedActivity();
		assertEquals(MallGoodsDetailAct.class.getName(), detail.getComponent().getClassName());
		// goodsid 7 from the card's JSON arrives as a long extra.
		assertEquals(7L, detail.getLongExtra("goodsid", 0));

		WebView order = (WebView) messages.getAdapter().getView(1, null, messages).findViewById(R.id.web);
		// An ordinary https address is left to the web view, while the app link is taken over and
		// starts CommonWebInteact with the link as its data.
		assertEquals(false, shadowOf(order).getWebViewClient().shouldOverrideUrlLoading(order, "https://example.org/"));
		assertEquals(true, shadowOf(order).getWebViewClient().shouldOverrideUrlLoading(order, "app://order/1"));
		Intent link = shadowOf(chat).getNextStartedActivity();
		assertEquals(CommonWebInteact.class.getName(), link.getComponent().getClassName());
		assertEquals("app://order/1", link.getDataString());
		assertNotNull(Robolectric.buildActivity(CommonWebInteact.class, link).setup().get());
	}
}
