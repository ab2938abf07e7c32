/*
 * Part of the API stand-in (see ApiStub): the shop orders, shared by the buyer paths (MallOrderPaths)
 * and the seller paths. Each order is a JSON object in the shape the app reads (MallOrder,
 * SellerOrderInfo, SellerOrderItem); the paths move it through the states below. Reviews the buyers
 * write are kept here too, for the goods comment paths.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class OrderStore {

	/** orderstate */
	public static final int WAIT_PAY = 1, WAIT_SEND = 2, WAIT_RECEIVE = 3, WAIT_APPRAISE = 4, FINISHED = 5,
			CANCELLED = 6, REFUNDED = 7;
	/** refundstate: none, refund of the amount asked (not shipped), return asked, return agreed, goods sent back */
	public static final int REFUND_NONE = 0, REFUND_AMOUNT = 1, RETURN_ASKED = 2, RETURN_AGREED = 3, RETURN_SENT = 4;

	public static final Map<Long, JSONObject> orders = new ConcurrentHashMap<Long, JSONObject>();
	/** {goodsid, skuname, score, content, createtime, orderid, user{userid, nickname, imgurl}} */
	public static final List<JSONObject> comments = new CopyOnWriteArrayList<JSONObject>();

	private OrderStore() {
	}

	/**
	 * Places an unpaid order of one shop. products: {goodsid, goodsname, imgurl, skuname, price, count};
	 * address: {username, phone, countryname, provincename, cityname, districtname, address}.
	 */
	public static JSONObject place(ApiStub stub, JSONObject buyer, long shopid, String shopname, JSONArray products,
			JSONObject address) {
		double total = 0;
		for (int i = 0; i < products.size(); i++) {
			JSONObject p = products.getJSONObject(i);
			total += p.getDoubleValue("price") * p.getIntValue("count");
		}
		long id = stub.newId();
		JSONObject order = new JSONObject();
		order.put("id", id);
		order.put("orderid", id);
		order.put("buyerid", buyer.getLongValue("userid"));
		order.put("shopid", shopid);
		order.put("products", products);
		order.put("totalamount", total);
		order.put("realpayamount", total);
		order.put("createtime", System.currentTimeMillis());
		order.put("userremark", "");
		order.put("addressinfo", address);
		JSONObject shop = new JSONObject();
		shop.put("shopid", shopid);
		shop.put("shopname", shopname);
		order.put("shopinfoview", shop);
		JSONObject user = new JSONObject();
		user.put("userid", buyer.getLongValue("userid"));
		user.put("nickname", buyer.getString("nickname"));
		order.put("buyerinfoview", user);
		setState(order, WAIT_PAY, REFUND_NONE);
		orders.put(id, order);
		return order;
	}

	/** Sets the states and the state name shown to both sides. */
	public static void setState(JSONObject order, int state, int refund) {
		order.put("orderstate", state);
		order.put("refundstate", refund);
		String[] names = { "", "待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "已退款" };
		String[] refunds = { "", "退款中", "退货申请中", "待退货", "退货中" };
		order.put("orderstatename", refund == REFUND_NONE ? names[state] : refunds[refund]);
	}

	/** The order, when it exists and matches; else refused with the server's message. */
	public static JSONObject find(long orderid, Predicate<JSONObject> owner) throws ApiStub.ApiError {
		JSONObject order = orders.get(orderid);
		if (order == null || !owner.test(order)) {
			throw new ApiStub.ApiError(2001, "订单不存在");
		}
		return order;
	}

	/** The orders that match, newest first. */
	public static List<JSONObject> list(Predicate<JSONObject> filter) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : orders.values()) {
			if (filter.test(o)) {
				list.add(o);
			}
		}
		list.sort((a, b) -> Long.compare(b.getLongValue("orderid"), a.getLongValue("orderid")));
		return list;
	}
}
