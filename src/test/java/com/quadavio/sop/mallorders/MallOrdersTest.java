/*
 * Exercises the buyer's order screens against ApiStub, using orders created directly in
 * OrderStore. Each test moves an order to a state, opens a screen and taps through it, then checks
 * the order in OrderStore or the toasts and started screens. Answers arrive asynchronously, so
 * await idles the main looper until a condition holds. page and row build views from the current
 * adapter of one ViewPager page. setUp gives every test a new stub and a logged-in buyer.
 */
package com.quadavio.sop.mallorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.GoodsRemarkAddAct;
import com.quadavio.sop.act.home.mall.InvoiceAddAct;
import com.quadavio.sop.act.home.mall.MallCouponAct;
import com.quadavio.sop.act.home.mall.MallOrderAct;
import com.quadavio.sop.act.home.mall.MallOrderAfterReceived;
import com.quadavio.sop.act.home.mall.MallOrderCommitAct;
import com.quadavio.sop.act.home.mall.OrderDetailBuyerAct;
import com.quadavio.sop.act.home.seller.ExpressDetailAct;
import com.quadavio.sop.act.home.seller.SellerExpressAct;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.model.Address;
import com.quadavio.sop.model.DiscountTicket;
import com.quadavio.sop.model.MallCartGoods;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.wxapi.WXPayEntryActivity;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.GoodsStore;
import com.quadavio.stub.api.MallOrderPaths;
import com.quadavio.stub.api.OrderStore;

import io.rong.imkit.RongIM;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The buyer's orders against the API stand-in: tabs and counts, row and detail actions, reviews, coupons, invoice, ordering. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {

    /**
     * Both are fresh for each test; buyer is the user the saved session belongs to.
     */
    ApiStub stub;
    JSONObject buyer;

    @Before
    public void setUp() {
        stub = ApiStub.start();
        long id = stub.newId();
        buyer = new JSONObject();
        buyer.put("userid", id);
        buyer.put("nickname", "买家" + id);
        stub.users.put(id, buyer);
        // The token maps to the buyer in the stub and is saved in the app, so requests run as this
        // buyer; one test removes it to make requests fail.
        stub.sessions.put("token" + id, id);
        SessionUtil.saveSession(RuntimeEnvironment.getApplication(), "token" + id, "", String.valueOf(id), "", "3", "0");
    }

    /** An order of the buyer at the stand-in, moved to the state. */
    JSONObject order(int state) {
        JSONObject view = new JSONObject();
        view.put("userid", buyer.getLongValue("userid"));
        view.put("nickname", buyer.getString("nickname"));
        // Every order is at shop 7 and holds goods 5 at 12.5, count 2; later tests check these
        // values on screens and in comments.
        JSONObject shop = JSON.parseObject("{shopid:7,shopname:'小店'}");
        JSONArray products = JSON.parseArray("[{goodsid:5,goodsname:'茶杯',skuname:'白色',imgurl:'',price:12.5,count:2}]");
        JSONObject address = JSON.parseObject("{username:'张三',phone:'13800000000',provincename:'广东',cityname:'深圳',districtname:'南山',address:'一路1号'}");
        JSONObject o = OrderStore.create(stub, view, shop, products, address, "");
        OrderStore.setState(o, state);
        return o;
    }

    /**
     * Works like MallTestKit.waitFor but sleeps 5 ms and fails with no answer after ten seconds.
     * It has no closing idle, so the condition itself must cover everything that later asserts
     * read.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static TextView badge(Activity act, int tabId) {
        // The count badge is a tab's second child, and it becomes INVISIBLE at a count of zero, as
        // the cancel test shows.
        return (TextView) ((ViewGroup) act.findViewById(tabId)).getChildAt(1);
    }

    /** The list adapter of one page of the order screen. */
    static ListAdapter page(FragmentActivity act, int index) {
        // The tag is the one FragmentPagerAdapter gives its pages, built from the pager id and
        // page index. The result is null until the page fragment and its view exist, which is why
        // the awaits check that first.
        Fragment f = act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
        return f == null || f.getView() == null ? null
                : ((ListView) f.getView().findViewById(R.id.lv_content)).getAdapter();
    }

    static View row(FragmentActivity act, int index, int position) {
        // position + 1 skips the list's leading row, so position 0 is the first order; the adapter
        // count is the orders plus two, as 4 orders giving 6 shows.
        return page(act, index).getView(position + 1, null, new android.widget.FrameLayout(act));
    }

    static void clickAction(View row, String name) {
        // Each order's action buttons are built into lin_actions; the button whose text equals
        // name is clicked, and the test fails if none matches.
        ViewGroup actions = (ViewGroup) row.findViewById(R.id.lin_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (name.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        fail("no action " + name);
    }

    static void confirmTips() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tips_ok).performClick();
    }

    static Intent next() {
        // Reads the application shadow, so starts made by any activity are seen, and each call
        // takes one start off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    MallOrderAct orders(int index) {
        // index picks the tab the screen opens on: tab n is pager page n, and its badge is
        // linOrder n+1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallOrderAct.class).putExtra("index", index);
        return Robolectric.buildActivity(MallOrderAct.class, intent).setup().get();
    }

    @Test
    public void tabsShowCountsAndSwitch() {
        // Two orders wait for payment and one for receipt; the order waiting to ship is put into
        // refund, so the wait-ship tab counts none.
        order(OrderStore.WAIT_PAY);
        order(OrderStore.WAIT_PAY);
        order(OrderStore.WAIT_RECEIVE);
        OrderStore.openRefund(order(OrderStore.WAIT_SEND), OrderStore.REFUND_AMOUNT, 25, "不想要了", null);
        final MallOrderAct act = orders(0);
        // linOrder2 counts the two WAIT_PAY orders and linOrder3 is hidden at zero; linOrder4 and
        // linOrder5 count the WAIT_RECEIVE order and the refund.
        await(() -> "2".equals(badge(act, R.id.linOrder2).getText().toString()));
        assertEquals(View.INVISIBLE, badge(act, R.id.linOrder3).getVisibility());
        assertEquals("1", badge(act, R.id.linOrder4).getText().toString());
        assertEquals("1", badge(act, R.id.linOrder5).getText().toString());
        // Page 0 lists all four orders, so 4 + 2 rows with the two extra ones.
        await(() -> page(act, 0) != null && page(act, 0).getCount() == 4 + 2);

        act.findViewById(R.id.linOrder2).performClick();
        ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
        // Tapping the second tab moves the pager to page 1, which lists only the two WAIT_PAY
        // orders.
        assertEquals(1, pager.getCurrentItem());
        await(() -> page(act, 1) != null && page(act, 1).getCount() == 2 + 2);
    }

    @Test
    public void aListActionAfterAFailedCountReloadsTheTabs() {
        order(OrderStore.WAIT_PAY);
        String token = "token" + buyer.getLongValue("userid");
        // With the token removed, the new screen's requests fail; the wait is for its sixth toast.
        stub.sessions.remove(token);
        final MallOrderAct act = orders(1);
        await(() -> ShadowToast.shownToastCount() == 6);
        // The token is restored before the event so that the reload the event starts can succeed.
        stub.sessions.put(token, buyer.getLongValue("userid"));
        // what a list posts after an action on one of its orders
        EventBus.getDefault().post(new EventType(7, 0));
        // After the event both the page and the badges load again, now showing the one WAIT_PAY
        // order.
        await(() -> page(act, 1) != null && page(act, 1).getCount() == 1 + 2);
        assertEquals("1", badge(act, R.id.linOrder2).getText().toString());
    }

    @Test
    public void cancelFromRowUpdatesListAndCount() {
        JSONObject o = order(OrderStore.WAIT_PAY);
        final MallOrderAct act = orders(1);
        await(() -> page(act, 1) != null && page(act, 1).getCount() == 1 + 2);
        // 取消订单 opens a dialog: its inputText holds the reason, and button2 sends it.
        clickAction(row(act, 1, 0), "取消订单");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("拍错了");
        dialog.findViewById(R.id.button2).performClick();
        await(() -> OrderStore.state(o) == OrderStore.CLOSED);
        assertEquals("拍错了", o.getString("cancelreason"));
        // With its only order closed, the page holds just its two extra rows and the badge hides.
        await(() -> page(act, 1).getCount() == 2 && badge(act, R.id.linOrder2).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void refundAskedFromPaidList() {
        JSONObject o = order(OrderStore.WAIT_SEND);
        final MallOrderAct act = orders(2);
        await(() -> page(act, 2) != null && page(act, 2).getCount() == 1 + 2);
        // order_btn1 on a WAIT_SEND row asks for a refund directly, with no dialog to confirm.
        row(act, 2, 0).findViewById(R.id.order_btn1).performClick();
        await(() -> OrderStore.state(o) == OrderStore.REFUND_AMOUNT);
        await(() -> "申请退款成功，等待卖家答复".equals(toast()));
        // The order leaves page 2 and is counted on linOrder5, the refund tab.
        await(() -> page(act, 2).getCount() == 2 && "1".equals(badge(act, R.id.linOrder5).getText().toString()));
    }

    @Test
    public void refusedActionShowsServerMessage() {
        JSONObject o = order(OrderStore.WAIT_SEND);
        final MallOrderAct act = orders(2);
        await(() -> page(act, 2) != null && page(act, 2).getCount() == 1 + 2);
        // The state changes in OrderStore after the list has loaded, so the row still offers the
        // WAIT_SEND action. The refusal from ApiStub names the new state, and the screen shows it
        // as the toast.
        OrderStore.setState(o, OrderStore.WAIT_RECEIVE);
        row(act, 2, 0).findViewById(R.id.order_btn2).performClick();
        await(() -> "订单状态已变化：待收货".equals(toast()));
    }

    @Test
    public void confirmReceiptOpensAfterReceived() {
        JSONObject o = order(OrderStore.WAIT_RECEIVE);
        final MallOrderAct act = orders(3);
        await(() -> page(act, 3) != null && page(act, 3).getCount() == 1 + 2);
        // order_btn2 on a WAIT_RECEIVE row confirms receipt once the tips dialog is accepted.
        row(act, 3, 0).findViewById(R.id.order_btn2).performClick();
        confirmTips();
        final Intent[] started = new Intent[1];
        // The start arrives only with the answer, so next() is polled and its value kept, because
        // each call consumes one start.
        await(() -> (started[0] = next()) != null);
        Intent after = started[0];
        assertEquals(OrderStore.FINISHED, OrderStore.state(o));
        assertEquals(MallOrderAfterReceived.class.getName(), after.getComponent().getClassName());
        assertEquals(o.getLongValue("orderid"), after.getLongExtra("orderid", 0));

        MallOrderAfterReceived received = Robolectric.buildActivity(MallOrderAfterReceived.class, after).setup().get();
        received.findViewById(R.id.btn_remark).performClick();
        Intent remark = next();
        assertEquals(GoodsRemarkAddAct.class.getName(), remark.getComponent().getClassName());
        assertEquals(o.getLongValue("orderid"), remark.getLongExtra("KEY_ORDER_ID", 0));
        // The remark button passes the order id on and closes this screen.
        assertTrue(received.isFinishing());
    }

    @Test
    public void reviewRatesEachGoodsAndSaves() {
        JSONObject o = order(OrderStore.FINISHED);
        // The products JSON is parsed into OrderProduct objects and passed as a list extra along
        // with the order id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRemarkAddAct.class)
                .putExtra("KEY_ORDER_ID", o.getLongValue("orderid"))
                .putExtra("KEY_GOODS_LIST", new ArrayList<Object>(JSON.parseArray(o.getString("products"),
                        com.quadavio.sop.model.OrderProduct.class)));
        GoodsRemarkAddAct act = Robolectric.buildActivity(GoodsRemarkAddAct.class, intent).setup().get();
        ((RatingBar) act.findViewById(R.id.ratingBar1)).setRating(1);
        // The label follows the rating: 1 star gives 差评 and 3 stars give 中评.
        assertEquals("差评", ((TextView) act.findViewById(R.id.textView3)).getText().toString());
        ((RatingBar) act.findViewById(R.id.ratingBar1)).setRating(3);
        assertEquals("中评", ((TextView) act.findViewById(R.id.textView3)).getText().toString());
        ((EditText) act.findViewById(R.id.et_content)).setText("杯子不错");
        act.findViewById(R.id.theme_top_tv_right).performClick();
        // Saving sets evaluated on the order; the last comment saved carries the rating, the text
        // and goods 5 from order().
        await(() -> o.getBooleanValue("evaluated"));
        JSONObject c = MallOrderPaths.comments.get(MallOrderPaths.comments.size() - 1);
        assertEquals(3, c.getIntValue("score"));
        assertEquals("杯子不错", c.getString("content"));
        assertEquals(5, c.getLongValue("goodsid"));
        await(act::isFinishing);
    }

    @Test
    public void detailShowsOrderAndWithdrawsRefund() {
        JSONObject o = order(OrderStore.WAIT_SEND);
        // A refund of 25 is opened on the WAIT_SEND order, so the detail shows the refund state.
        OrderStore.openRefund(o, OrderStore.REFUND_AMOUNT, 25, "不想要了", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailBuyerAct.class)
                .putExtra("orderid", o.getLongValue("orderid"));
        final OrderDetailBuyerAct act = Robolectric.buildActivity(OrderDetailBuyerAct.class, intent).setup().get();
        final TextView state = (TextView) act.findViewById(R.id.tv_state);
        await(() -> "退款中".equals(state.getText().toString()));
        assertEquals("小店", ((TextView) act.findViewById(R.id.tv_shopname)).getText().toString());
        assertEquals("￥25.0", ((TextView) act.findViewById(R.id.tv_amount)).getText().toString());
        // RongIM is initialized before the chat tap. The conversation start it makes carries the
        // shop id as targetId and the shop name as title in its data URI.
        RongIM.init(RuntimeEnvironment.getApplication());
        act.findViewById(R.id.btn_chat).performClick();
        Intent chat = next();
        assertEquals("7", chat.getData().getQueryParameter("targetId"));
        assertEquals("小店", chat.getData().getQueryParameter("title"));
        ((ViewGroup) act.findViewById(R.id.lin_actions)).getChildAt(0).performClick();
        // The first action withdraws the refund once the tips dialog is confirmed, returning the
        // order to WAIT_SEND and the label to 待发货.
        confirmTips();
        await(() -> OrderStore.state(o) == OrderStore.WAIT_SEND);
        await(() -> "待发货".equals(state.getText().toString()));
    }

    @Test
    public void detailAsksRefundWithReasonAndNote() {
        JSONObject o = order(OrderStore.WAIT_SEND);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailBuyerAct.class)
                .putExtra("orderid", o.getLongValue("orderid"));
        final OrderDetailBuyerAct act = Robolectric.buildActivity(OrderDetailBuyerAct.class, intent).setup().get();
        final ViewGroup actions = (ViewGroup) act.findViewById(R.id.lin_actions);
        // Two actions appear once the detail loads: the first is the refund request, and
        // lin_reason is visible.
        await(() -> actions.getChildCount() == 2);
        assertEquals(View.VISIBLE, act.findViewById(R.id.lin_reason).getVisibility());
        assertEquals("申请退款", ((TextView) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("下错单");
        dialog.findViewById(R.id.button2).performClick();
        await(() -> OrderStore.state(o) == OrderStore.REFUND_AMOUNT);
        // The sent reason is the screen's reason, 不想要了, then a space and the typed note.
        assertEquals("不想要了 下错单", o.getJSONObject("refundinfo").getString("reason"));
    }

    @Test
    public void returnGoodsDeliveredWithExpress() {
        JSONObject o = order(OrderStore.FINISHED);
        OrderStore.openRefund(o, OrderStore.REFUND_GOODS, 25, "坏了", null);
        final MallOrderAct act = orders(4);
        // A goods return not yet shipped back is listed on page 4, and its row offers an action to
        // enter the return's express details.
        await(() -> page(act, 4) != null && page(act, 4).getCount() == 1 + 2);
        clickAction(row(act, 4, 0), "填写退货物流");
        Intent request = next();
        assertEquals(SellerExpressAct.class.getName(), request.getComponent().getClassName());

        SellerExpressAct express = Robolectric.buildActivity(SellerExpressAct.class, request).setup().get();
        // A tap with both fields empty is refused with a toast.
        express.findViewById(R.id.okBtn).performClick();
        assertEquals("请填写物流公司和运单号", toast());
        ((EditText) express.findViewById(R.id.inputCompany)).setText("顺丰");
        ((EditText) express.findViewById(R.id.inputNumber)).setText("SF100");
        express.findViewById(R.id.okBtn).performClick();
        assertTrue(express.isFinishing());
        // The express screen's result is handed to the order screen by hand under the same request
        // intent; the order screen then sends it to ApiStub.
        shadowOf(act).receiveResult(request, Activity.RESULT_OK, shadowOf(express).getResultIntent());
        await(() -> OrderStore.state(o) == OrderStore.REFUND_DELIVERED);
        assertEquals("SF100", o.getJSONObject("refundinfo").getJSONObject("express").getString("expressno"));
    }

    @Test
    public void expressDetailShowsShipment() {
        JSONObject o = order(OrderStore.WAIT_RECEIVE);
        o.put("express", JSON.parseObject("{deliverytype:2,expressno:'YT888'}"));
        // Here the order id is passed as a String extra, unlike the long extras the other screens
        // take.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpressDetailAct.class)
                .putExtra("KEY_ORDER_ID", o.getString("orderid"));
        final ExpressDetailAct act = Robolectric.buildActivity(ExpressDetailAct.class, intent).setup().get();
        await(() -> "YT888".equals(((TextView) act.findViewById(R.id.tv_expressno)).getText().toString()));
        // The company text comes from deliverytype, since no company name is set on the express.
        assertEquals("加急快递", ((TextView) act.findViewById(R.id.tv_company)).getText().toString());
    }

    @Test
    public void couponPickModeListsUsableAndReturnsOne() {
        long me = buyer.getLongValue("userid");
        long later = System.currentTimeMillis() + 86400000L;
        // There are three tickets: one usable, one that expired a second ago and one marked used;
        // the plain coupon screen lists all three.
        JSONObject good = MallOrderPaths.giveTicket(stub, me, 10, "满100减10", later);
        MallOrderPaths.giveTicket(stub, me, 5, "过期券", System.currentTimeMillis() - 1000);
        MallOrderPaths.giveTicket(stub, me, 8, "已用券", later).put("used", true);

        final MallCouponAct all = Robolectric.buildActivity(MallCouponAct.class).setup().get();
        await(() -> ((ListView) all.findViewById(R.id.lv_content)).getAdapter() != null
                && ((ListView) all.findViewById(R.id.lv_content)).getAdapter().getCount() == 3 + 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallCouponAct.class)
                .putExtra("isUse", true).putExtra("index", 2);
        final MallCouponAct pick = Robolectric.buildActivity(MallCouponAct.class, intent).setup().get();
        final ListView list = (ListView) pick.findViewById(R.id.lv_content);
        // With isUse set, the screen lists only the usable ticket, giving 1 + 2 rows; index is
        // returned unchanged.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2);
        // Adapter position 1 is the first ticket after the leading row; tapping it finishes the
        // screen with that ticket as item.
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(good.getLongValue("ticketid"), ((DiscountTicket) result.getSerializableExtra("item")).getTicketid());
        assertEquals(2, result.getIntExtra("index", 0));
    }

    @Test
    public void invoiceNeedsTitle() {
        InvoiceAddAct act = Robolectric.buildActivity(InvoiceAddAct.class).setup().get();
        ((EditText) act.findViewById(R.id.inputHead)).setText("  ");
        // A title of only spaces is refused and the screen stays open, so the title is checked
        // after trimming.
        act.findViewById(R.id.okBtn).performClick();
        assertEquals("请输入发票抬头", toast());
        assertFalse(act.isFinishing());
        ((EditText) act.findViewById(R.id.inputHead)).setText("某某公司");
        act.findViewById(R.id.okBtn).performClick();
        assertEquals("某某公司", shadowOf(act).getResultIntent().getStringExtra("invoiceTitle"));
        // With no type chosen, the result carries 普通发票.
        assertEquals("普通发票", shadowOf(act).getResultIntent().getStringExtra("invoiceType"));
    }

    @Test
    public void commitPlacesOrderThatStaysUnpaid() {
        long goodsid = stub.newId();
        // Sku 1 has realprice 30 and stock 5, matching the cart entry built below.
        GoodsStore.put(JSON.parseObject("{goodsid:" + goodsid + ",shopid:7,goodsname:'茶壶',imginfos:[],"
                + "skulist:[{skuid:1,skuname:'大号',realprice:30,stockcount:5}]}"));
        JSONObject ticket = MallOrderPaths.giveTicket(stub, buyer.getLongValue("userid"), 10, "减10",
                System.currentTimeMillis() + 86400000L);
        MallCartGoods g = new MallCartGoods();
        g.setGoodsid(goodsid);
        g.setSkuid(1);
        g.setGoodsname("茶壶");
        g.setRealprice(30);
        g.setGoodscount(2);
        ArrayList<MallCartGoods> goods = new ArrayList<MallCartGoods>();
        goods.add(g);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallOrderCommitAct.class).putExtra("goods", goods);
        final MallOrderCommitAct act = Robolectric.buildActivity(MallOrderCommitAct.class, intent).setup().get();
        // Two at 30 give 60.0.
        assertEquals("合计：￥60.0", ((TextView) act.findViewById(R.id.tv_total)).getText().toString());

        act.findViewById(R.id.btn_commit).performClick();
        // No address has been chosen yet, so the order is not placed.
        assertEquals("请选择收货地址", toast());

        act.findViewById(R.id.lin_address).performClick();
        Address address = JSON.parseObject("{addressid:1,username:'李四',phone:'13900000000',provincename:'广东',"
                + "cityname:'广州',districtname:'天河',address:'二路2号'}", Address.class);
        // Each pick screen is answered through the start its tap just made, taken with next().
        shadowOf(act).receiveResult(next(), Activity.RESULT_OK, new Intent().putExtra("item", address));
        act.findViewById(R.id.lin_coupon).performClick();
        shadowOf(act).receiveResult(next(), Activity.RESULT_OK,
                new Intent().putExtra("item", JSON.parseObject(ticket.toJSONString(), DiscountTicket.class)));
        // The ticket takes 10 off, so 60 - 10 = 50.
        assertEquals("合计：￥50.0", ((TextView) act.findViewById(R.id.tv_total)).getText().toString());

        act.findViewById(R.id.btn_commit).performClick();
        // the WeChat stand-in answers unpaid through the app's pay result screen
        final Intent[] wx = new Intent[1];
        // Placing the order starts a WeChat pay request; building WXPayEntryActivity with that
        // intent makes it report an unpaid result, whose toast is awaited.
        await(() -> (wx[0] = next()) != null);
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        await(() -> "支付未完成，订单待付款，可在我的订单中继续付款".equals(toast()));
        JSONObject placed = OrderStore.ofBuyer(buyer.getLongValue("userid")).get(0);
        assertEquals(OrderStore.WAIT_PAY, OrderStore.state(placed));
        // The placed order keeps the discounted 50 and the chosen address, and the ticket is
        // marked used.
        assertEquals(50f, placed.getFloatValue("realpayamount"), 0.001);
        assertEquals("李四", placed.getJSONObject("addressinfo").getString("username"));
        assertTrue(ticket.getBooleanValue("used"));
    }
}
