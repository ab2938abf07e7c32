/*
 * Part of the API stand-in (see ApiStub): the buyer's order paths (issue 7) over the orders of
 * OrderStore, and the buyer's coupons. Payment is a billing service and is not rebuilt: buyer/order/pay
 * only hands out the pay parameters; the WeChat stand-in answers unpaid, so the order stays unpaid.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.quadavio.stub.api.OrderStore.*;

public final class MallOrderPaths {

	/** Coupons by buyer id: {ticketid, disaccount, validtime, title, used}. */
	public static final Map<Long, List<JSONObject>> tickets = new ConcurrentHashMap<Long, List<JSONObject>>();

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
			long me = me(stub, r);
			JSONObject c = new JSONObject();
			c.put("waitpaycount", OrderStore.list(o -> mine(o, me) && state(o) == WAIT_PAY).size());
			c.put("waitsendcount", OrderStore.list(o -> mine(o, me) && tab(o, 2)).size());
			c.put("waitreceipcount", OrderStore.list(o -> mine(o, me) && tab(o, 3)).size());
			c.put("appraisecount", OrderStore.list(o -> mine(o, me) && state(o) == WAIT_APPRAISE && refund(o) == REFUND_NONE).size());
			c.put("aftersalecount", OrderStore.list(o -> mine(o, me) && tab(o, 4)).size());
			return c;
		});
		stub.on("buyer/order/show", r -> {
			long me = me(stub, r);
			int tab = r.getInt("querytype", 0);
			long lastid = r.getLong("lastid", 0);
			int count = r.getInt("count", 15);
			JSONArray page = new JSONArray();
			for (JSONObject o : OrderStore.list(o -> mine(o, me) && tab(o, tab))) {
				if ((lastid == 0 || o.getLongValue("orderid") < lastid) && page.size() < count) {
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
			JSONObject o = order(stub, r);
			expect(o, WAIT_PAY, REFUND_NONE);
			o.put("cancelreason", r.get("reason"));
			setState(o, CANCELLED, REFUND_NONE);
			return null;
		});
		stub.on("buyer/order/remind", r -> {
			JSONObject o = order(stub, r);
			expect(o, WAIT_SEND, REFUND_NONE);
			o.put("remindcount", o.getIntValue("remindcount") + 1);
			return null;
		});
		stub.on("buyer/order/delete", r -> {
			JSONObject o = order(stub, r);
			if (state(o) != CANCELLED && state(o) != FINISHED && state(o) != REFUNDED) {
				throw refused();
			}
			o.put("buyerdeleted", true);
			return null;
		});
		stub.on("buyer/order/confirm", r -> {
			JSONObject o = order(stub, r);
			expect(o, WAIT_RECEIVE, REFUND_NONE);
			setState(o, WAIT_APPRAISE, REFUND_NONE);
			return null;
		});
		stub.on("buyer/order/refund/amount_create", r -> {
			JSONObject o = order(stub, r);
			expect(o, WAIT_SEND, REFUND_NONE);
			o.put("refundreason", r.get("reason"));
			setState(o, WAIT_SEND, REFUND_AMOUNT);
			return null;
		});
		stub.on("buyer/order/refund/amount_delete", r -> {
			JSONObject o = order(stub, r);
			expect(o, WAIT_SEND, REFUND_AMOUNT);
			setState(o, WAIT_SEND, REFUND_NONE);
			return null;
		});
		stub.on("buyer/order/refund/delete", r -> {
			JSONObject o = order(stub, r);
			if (refund(o) != RETURN_ASKED) {
				throw refused();
			}
			setState(o, state(o), REFUND_NONE);
			return null;
		});
		stub.on("buyer/order/refund/deliver", r -> {
			JSONObject o = order(stub, r);
			if (refund(o) != RETURN_AGREED) {
				throw refused();
			}
			JSONObject express = new JSONObject();
			express.put("company", r.require("company"));
			express.put("expressno", r.require("expressno"));
			express.put("sendtime", System.currentTimeMillis());
			o.put("refundexpress", express);
			setState(o, state(o), RETURN_SENT);
			return null;
		});
		stub.on("buyer/order/evaluate", r -> {
			JSONObject user = stub.user(r);
			JSONObject o = order(stub, r);
			expect(o, WAIT_APPRAISE, REFUND_NONE);
			JSONArray remarks = JSON.parseArray(r.require("remarks"));
			for (int i = 0; i < remarks.size(); i++) {
				JSONObject m = remarks.getJSONObject(i);
				int score = m.getIntValue("score");
				if (score < 1 || score > 5) {
					throw new ApiStub.ApiError(2004, "请为每件商品评分");
				}
				JSONObject c = new JSONObject();
				c.put("goodsid", m.getLongValue("goodsid"));
				c.put("skuname", m.getString("skuname"));
				c.put("score", score);
				c.put("content", m.getString("content"));
				c.put("createtime", System.currentTimeMillis());
				c.put("orderid", o.getLongValue("orderid"));
				JSONObject u = new JSONObject();
				u.put("userid", user.getLongValue("userid"));
				u.put("nickname", user.getString("nickname"));
				u.put("imgurl", user.getString("imgurl"));
				c.put("user", u);
				OrderStore.comments.add(c);
			}
			setState(o, FINISHED, REFUND_NONE);
			return null;
		});
		stub.on("buyer/order/create", r -> {
			JSONObject user = stub.user(r);
			JSONArray goods = JSON.parseArray(r.require("goods"));
			JSONObject address = JSON.parseObject(r.require("address"));
			JSONArray products = new JSONArray();
			for (int i = 0; i < goods.size(); i++) {
				JSONObject g = goods.getJSONObject(i);
				if (g.getIntValue("goodscount") < 1) {
					throw new ApiStub.ApiError(2005, "商品数量有误");
				}
				JSONObject p = new JSONObject();
				p.put("goodsid", g.getLongValue("goodsid"));
				p.put("goodsname", g.getString("goodsname"));
				p.put("imgurl", g.getString("imgurl"));
				p.put("skuname", g.getString("skuname"));
				p.put("price", g.getDoubleValue("realprice"));
				p.put("count", g.getIntValue("goodscount"));
				products.add(p);
			}
			JSONObject first = goods.getJSONObject(0);
			JSONObject o = OrderStore.place(stub, user, first.getLongValue("shopid"), first.getString("shopname"), products, address);
			o.put("userremark", r.get("remark") == null ? "" : r.get("remark"));
			o.put("invoicetitle", r.get("invoicetitle"));
			o.put("invoicetype", r.get("invoicetype"));
			long ticketid = r.getLong("ticketid", 0);
			if (ticketid != 0) {
				JSONObject t = usable(user.getLongValue("userid")).stream()
						.filter(x -> x.getLongValue("ticketid") == ticketid).findFirst()
						.orElseThrow(() -> new ApiStub.ApiError(2006, "优惠券不可用"));
				t.put("used", true);
				o.put("realpayamount", Math.max(0, o.getDoubleValue("totalamount") - t.getDoubleValue("disaccount")));
			}
			return view(o, true);
		});
		stub.on("buyer/order/pay", r -> {
			JSONObject o = order(stub, r);
			expect(o, WAIT_PAY, REFUND_NONE);
			JSONObject pay = new JSONObject();
			pay.put("paytype", 1);
			pay.put("orderpayno", "P" + o.getLongValue("orderid"));
			pay.put("payfee", o.getDoubleValue("realpayamount"));
			pay.put("weixinjsonparameters", "{}");
			return pay;
		});
		stub.on("buyer/ticket/show", r -> tickets.getOrDefault(me(stub, r), new CopyOnWriteArrayList<JSONObject>()));
		stub.on("buyer/order/ticket/getused", r -> usable(me(stub, r)));
	}

	private static long me(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		return stub.user(r).getLongValue("userid");
	}

	private static boolean mine(JSONObject o, long me) {
		return o.getLongValue("buyerid") == me && !o.getBooleanValue("buyerdeleted");
	}

	private static int state(JSONObject o) {
		return o.getIntValue("orderstate");
	}

	private static int refund(JSONObject o) {
		return o.getIntValue("refundstate");
	}

	/** The buyer's tabs: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 after-sale. */
	private static boolean tab(JSONObject o, int tab) {
		switch (tab) {
		case 1:
			return state(o) == WAIT_PAY;
		case 2:
			return state(o) == WAIT_SEND && refund(o) == REFUND_NONE;
		case 3:
			return state(o) == WAIT_RECEIVE;
		case 4:
			return refund(o) != REFUND_NONE;
		default:
			return true;
		}
	}

	private static JSONObject order(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		long me = me(stub, r);
		return OrderStore.find(r.getLong("orderid", 0), o -> mine(o, me));
	}

	private static void expect(JSONObject o, int state, int refund) throws ApiStub.ApiError {
		if (state(o) != state || refund(o) != refund) {
			throw refused();
		}
	}

	private static ApiStub.ApiError refused() {
		return new ApiStub.ApiError(2002, "订单状态已改变，无法进行此操作");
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
		JSONArray actions = new JSONArray();
		switch (refund(o)) {
		case REFUND_AMOUNT:
			action(actions, "取消退款", "buyer/order/refund/amount_delete");
			break;
		case RETURN_ASKED:
			if (detail) {
				action(actions, "取消退货", "buyer/order/refund/delete");
			}
			action(actions, "联系客服", "humanHelp");
			break;
		case RETURN_AGREED:
			action(actions, "填写退货物流", "buyer/order/refund/deliver");
			action(actions, "联系客服", "humanHelp");
			break;
		case RETURN_SENT:
			action(actions, "联系客服", "humanHelp");
			break;
		default:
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
			case WAIT_APPRAISE:
				action(actions, "申请退货", "buyer/order/refund/create");
				action(actions, "评价", "/buyer/order/evaluate");
				break;
			case FINISHED:
				action(actions, "申请退货", "buyer/order/refund/create");
				action(actions, "删除订单", "buyer/order/delete");
				break;
			default:
				action(actions, "删除订单", "buyer/order/delete");
			}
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
