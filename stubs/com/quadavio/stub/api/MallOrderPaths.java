/*
 * Part of the API stand-in (see ApiStub): the buyer's order paths over the orders of
 * OrderStore (shared with the seller paths), the buyer's coupons, and the reviews buyers write.
 * Payment is a billing service and is not rebuilt: buyer/order/pay checks the wallet's pay password and
 * hands out the WeChat pay parameters; the payment stand-in (PayStandIn) answers unpaid, so the order
 * stays unpaid unless a test sets it to pay.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.stub.pay.PayStandIn;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static com.quadavio.stub.api.OrderStore.*;

public final class MallOrderPaths {

	/** Coupons by buyer id: {ticketid, disaccount, validtime, title, used}. */
	public static final Map<Long, List<JSONObject>> tickets = new ConcurrentHashMap<Long, List<JSONObject>>();
	/** Reviews, oldest first: {goodsid, skuname, score, content, createtime, orderid, user{userid, nickname, imgurl}}. */
	public static final List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();

	private MallOrderPaths() {
	}

	/** Gives a buyer a coupon worth amount, valid until validtime (ms). */
	public static JSONObject giveTicket(ApiStub stub, long userid, double amount, String title, long validtime) {
		JSONObject t = new JSONObject();
		t.put("ticketid", stub.newId());
		t.put("disaccount", amount);
		t.put("validtime", validtime);
		t.put("title", title);
		t.put("used", false);
		tickets.computeIfAbsent(userid, k -> new CopyOnWriteArrayList<JSONObject>()).add(t);
		return t;
	}

	static void register(ApiStub stub) {
		stub.on("buyer/order/count", r -> {
			List<JSONObject> mine = orders(stub, r);
			JSONObject c = new JSONObject();
			c.put("waitpaycount", count(mine, o -> tab(o, 1)));
			c.put("waitsendcount", count(mine, o -> tab(o, 2)));
			c.put("waitreceipcount", count(mine, o -> tab(o, 3)));
			c.put("appraisecount", count(mine, o -> state(o) == FINISHED && !o.getBooleanValue("evaluated")));
			c.put("aftersalecount", count(mine, o -> tab(o, 4)));
			return c;
		});
		stub.on("buyer/order/show", r -> {
			int tab = r.getInt("querytype", 0);
			long lastid = r.getLong("lastid", 0);
			JSONArray page = new JSONArray();
			for (JSONObject o : orders(stub, r)) {
				if (tab(o, tab) && (lastid == 0 || o.getLongValue("orderid") < lastid) && page.size() < r.getInt("count", 15)) {
					page.add(view(o, false));
				}
			}
			return page;
		});
		stub.on("buyer/order/info", r -> view(order(stub, r), true));
		stub.on("buyer/order/express/info", r -> {
			JSONObject o = order(stub, r);
			if (o.getJSONObject("express") == null) {
				throw new ApiStub.ApiError(2003, "卖家尚未发货");
			}
			return o.getJSONObject("express");
		});
		stub.on("buyer/order/cancel", r -> {
			JSONObject o = order(stub, r, WAIT_PAY);
			o.put("cancelreason", r.get("reason"));
			setState(o, CLOSED);
			return null;
		});
		stub.on("buyer/order/remind", r -> {
			JSONObject o = order(stub, r, WAIT_SEND);
			o.put("remindcount", o.getIntValue("remindcount") + 1);
			return null;
		});
		stub.on("buyer/order/delete", r -> {
			JSONObject o = order(stub, r, CLOSED, FINISHED, REFUNDED);
			o.put("buyerdeleted", true);
			return null;
		});
		stub.on("buyer/order/confirm", r -> {
			setState(order(stub, r, WAIT_RECEIVE), FINISHED);
			return null;
		});
		stub.on("buyer/order/refund/amount_create", r -> {
			JSONObject o = order(stub, r, WAIT_SEND);
			openRefund(o, REFUND_AMOUNT, amount(o), r.get("reason"), null);
			return null;
		});
		stub.on("buyer/order/refund/amount_delete", r -> {
			JSONObject o = order(stub, r, REFUND_AMOUNT);
			setState(o, o.getJSONObject("refundinfo").getIntValue("fromstate"));
			return null;
		});
		stub.on("buyer/order/refund/delete", r -> {
			JSONObject o = order(stub, r, REFUND_GOODS);
			setState(o, o.getJSONObject("refundinfo").getIntValue("fromstate"));
			return null;
		});
		stub.on("buyer/order/refund/deliver", r -> {
			JSONObject o = order(stub, r, REFUND_GOODS);
			JSONObject express = new JSONObject();
			express.put("company", r.require("company"));
			express.put("expressno", r.require("expressno"));
			o.getJSONObject("refundinfo").put("express", express);
			setState(o, REFUND_DELIVERED);
			return null;
		});
		stub.on("buyer/order/evaluate", r -> {
			JSONObject user = stub.user(r);
			JSONObject o = order(stub, r, FINISHED);
			if (o.getBooleanValue("evaluated")) {
				throw new ApiStub.ApiError(2004, "该订单已评价");
			}
			JSONArray remarks = JSON.parseArray(r.require("remarks"));
			for (int i = 0; i < remarks.size(); i++) {
				int score = remarks.getJSONObject(i).getIntValue("score");
				if (score < 1 || score > 5) {
					throw new ApiStub.ApiError(2004, "请为每件商品评分");
				}
			}
			for (int i = 0; i < remarks.size(); i++) {
				JSONObject c = remarks.getJSONObject(i);
				c.put("createtime", System.currentTimeMillis());
				c.put("orderid", o.getLongValue("orderid"));
				JSONObject u = new JSONObject();
				u.put("userid", user.getLongValue("userid"));
				u.put("nickname", user.getString("nickname"));
				u.put("imgurl", user.getString("imgurl"));
				c.put("user", u);
				comments.add(c);
			}
			o.put("evaluated", true);
			return null;
		});
		stub.on("buyer/order/create", r -> create(stub, r));
		stub.on("buyer/order/pay", r -> {
			JSONObject o = order(stub, r, WAIT_PAY);
			WalletPaths.checkPassword(WalletPaths.wallet(stub.user(r).getLongValue("userid")), r);
			long no = o.getLongValue("orderid");
			JSONObject pay = new JSONObject();
			pay.put("paytype", 1);
			pay.put("orderpayno", no);
			pay.put("payfee", amount(o));
			// The WeChat fields here are not what WeChat Pay's app payment carries: appid and
			// partnerid are fixed text, prepayid is the order id rather than an id from WeChat's
			// order service, noncestr and sign are hex values of the order id times 31 and 17
			// rather than a random string and a signature made over the fields with the merchant
			// key, and the package field WeChat's app payment expects is never set.
			JSONObject wx = new JSONObject();
			wx.put("appid", "stand-in");
			wx.put("partnerid", "stand-in");
			wx.put("prepayid", String.valueOf(no));
			wx.put("noncestr", Long.toHexString(no * 31));
			wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			wx.put("sign", Long.toHexString(no * 17));
			pay.put("weixinjsonparameters", wx.toJSONString());
			return pay;
		});
		stub.on("buyer/ticket/show", r -> tickets.getOrDefault(stub.user(r).getLongValue("userid"),
				new CopyOnWriteArrayList<JSONObject>()));
		stub.on("buyer/order/ticket/getused", r -> usable(stub.user(r).getLongValue("userid")));
	}

	/** An order of the buyer's goods (one shop), at the prices of GoodsStore; the app sends the address it shows. */
	private static JSONObject create(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		JSONObject user = stub.user(r);
		JSONArray goods = JSON.parseArray(r.require("goods"));
		JSONArray products = new JSONArray();
		long shopid = 0;
		for (int i = 0; i < goods.size(); i++) {
			JSONObject g = goods.getJSONObject(i);
			JSONObject item = GoodsStore.get(g.getLongValue("goodsid"));
			if (i > 0 && item.getLongValue("shopid") != shopid) {
				throw new ApiStub.ApiError(2005, "请分别提交不同店铺的商品");
			}
			shopid = item.getLongValue("shopid");
			JSONObject sku = null;
			JSONArray skus = item.getJSONArray("skulist");
			for (int k = 0; k < skus.size(); k++) {
				if (skus.getJSONObject(k).getLongValue("skuid") == g.getLongValue("skuid")) {
					sku = skus.getJSONObject(k);
				}
			}
			int count = g.getIntValue("goodscount");
			if (sku == null || count < 1 || count > sku.getIntValue("stockcount")) {
				throw new ApiStub.ApiError(2005, "商品库存不足");
			}
			JSONObject p = new JSONObject();
			p.put("goodsid", item.getLongValue("goodsid"));
			p.put("skuid", sku.getLongValue("skuid"));
			p.put("goodsname", item.getString("goodsname"));
			p.put("skuname", sku.getString("skuname"));
			p.put("imgurl", GoodsStore.listView(stub, item).getString("fimgurl"));
			p.put("price", sku.getFloatValue("realprice"));
			p.put("count", count);
			products.add(p);
		}
		JSONObject buyer = new JSONObject();
		buyer.put("userid", user.getLongValue("userid"));
		buyer.put("nickname", user.getString("nickname"));
		JSONObject shop = new JSONObject();
		shop.put("shopid", shopid);
		JSONObject seller = stub.users.get(shopid);
		shop.put("shopname", seller == null ? "" : seller.getString("nickname"));
		JSONObject o = OrderStore.create(stub, buyer, shop, products, JSON.parseObject(r.require("address")),
				r.get("remark") == null ? "" : r.get("remark"));
		o.put("invoicetitle", r.get("invoicetitle"));
		o.put("invoicetype", r.get("invoicetype"));
		long ticketid = r.getLong("ticketid", 0);
		if (ticketid != 0) {
			JSONObject ticket = null;
			for (JSONObject t : usable(user.getLongValue("userid"))) {
				if (t.getLongValue("ticketid") == ticketid) {
					ticket = t;
				}
			}
			if (ticket == null) {
				throw new ApiStub.ApiError(2006, "优惠券不可用");
			}
			ticket.put("used", true);
			o.put("realpayamount", Math.max(0, o.getFloatValue("totalamount") - ticket.getFloatValue("disaccount")));
		}
		return view(o, true);
	}

	/** The buyer's own orders, newest first. */
	private static List<JSONObject> orders(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		List<JSONObject> list = OrderStore.ofBuyer(stub.user(r).getLongValue("userid"));
		list.removeIf(o -> o.getBooleanValue("buyerdeleted"));
		list.forEach(MallOrderPaths::settle);
		return list;
	}

	private static int count(List<JSONObject> list, Predicate<JSONObject> filter) {
		int n = 0;
		for (JSONObject o : list) {
			n += filter.test(o) ? 1 : 0;
		}
		return n;
	}

	/** The buyer's tabs: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 after-sale. */
	private static boolean tab(JSONObject o, int tab) {
		switch (tab) {
		case 1:
			return state(o) == WAIT_PAY;
		case 2:
			return state(o) == WAIT_SEND;
		case 3:
			return state(o) == WAIT_RECEIVE;
		case 4:
			return afterSale(state(o));
		default:
			return true;
		}
	}

	private static float amount(JSONObject o) {
		return o.containsKey("realpayamount") ? o.getFloatValue("realpayamount") : o.getFloatValue("totalamount");
	}

	/** The buyer's order, refused unless it is in one of the states (when given). */
	private static JSONObject order(ApiStub stub, ApiStub.Request r, int... states) throws ApiStub.ApiError {
		JSONObject o = OrderStore.get(r.getLong("orderid", 0));
		if (o.getJSONObject("buyerinfoview").getLongValue("userid") != stub.user(r).getLongValue("userid")
				|| o.getBooleanValue("buyerdeleted")) {
			throw new ApiStub.ApiError(404, "订单不存在");
		}
		settle(o);
		for (int s : states) {
			if (state(o) == s) {
				return o;
			}
		}
		if (states.length > 0) {
			throw new ApiStub.ApiError(2002, "订单状态已变化：" + o.getString("orderstatename"));
		}
		return o;
	}

	/** An unpaid order that the payment service knows as paid (its pay number is the order id) is paid. */
	private static void settle(JSONObject o) {
		if (state(o) == WAIT_PAY && PayStandIn.isPaid(o.getString("orderid"))) {
			setState(o, WAIT_SEND);
		}
	}

	private static List<JSONObject> usable(long userid) {
		List<JSONObject> list = new CopyOnWriteArrayList<JSONObject>();
		for (JSONObject t : tickets.getOrDefault(userid, list)) {
			if (!t.getBooleanValue("used") && t.getLongValue("validtime") > System.currentTimeMillis()) {
				list.add(t);
			}
		}
		return list;
	}

	/** The order as the buyer sees it, with the actions its state allows (url = the action's path). */
	private static JSONObject view(JSONObject o, boolean detail) {
		JSONObject v = (JSONObject) o.clone();
		v.put("shopname", o.getJSONObject("shopinfoview").getString("shopname"));
		v.put("realpayamount", amount(o));
		JSONArray actions = new JSONArray();
		switch (state(o)) {
		case WAIT_PAY:
			action(actions, "取消订单", "buyer/order/cancel");
			action(actions, "付款", "pay");
			break;
		case WAIT_SEND:
			action(actions, "申请退款", "buyer/order/refund/amount_create");
			action(actions, "提醒发货", "buyer/order/remind");
			break;
		case WAIT_RECEIVE:
			action(actions, "查看物流", "/buyer/order/express/info");
			action(actions, "确认收货", "buyer/order/confirm");
			break;
		case FINISHED:
			action(actions, "申请退货", "buyer/order/refund/create");
			action(actions, o.getBooleanValue("evaluated") ? "删除订单" : "评价",
					o.getBooleanValue("evaluated") ? "buyer/order/delete" : "/buyer/order/evaluate");
			break;
		case REFUND_AMOUNT:
			action(actions, "取消退款", "buyer/order/refund/amount_delete");
			break;
		case REFUND_GOODS:
			if (detail) {
				action(actions, "取消退货", "buyer/order/refund/delete");
			}
			action(actions, "填写退货物流", "buyer/order/refund/deliver");
			action(actions, "联系客服", "humanHelp");
			break;
		case REFUND_DELIVERED:
			action(actions, "联系客服", "humanHelp");
			break;
		default:
			action(actions, "删除订单", "buyer/order/delete");
		}
		v.put("actions", actions);
		return v;
	}

	private static void action(JSONArray actions, String name, String url) {
		JSONObject a = new JSONObject();
		a.put("name", name);
		a.put("url", url);
		actions.add(a);
	}
}
