/*
 * Part of the API stand-in (see ApiStub): the orders, one store for the buyer and the seller paths.
 * An order is a JSONObject in the API's own shape (SellerOrderInfo): orderid, createtime,
 * orderstate, orderstatename, totalamount, userremark, products[], addressinfo,
 * buyerinfoview{userid,nickname}, shopinfoview{shopid,shopname}, refundinfo, express.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OrderStore {

	public static final int WAIT_PAY = 1;
	public static final int WAIT_SEND = 2;
	public static final int WAIT_RECEIVE = 3;
	public static final int FINISHED = 4;
	public static final int CLOSED = 5;
	/** The buyer asked for the money back before shipping. */
	public static final int REFUND_AMOUNT = 6;
	/** The buyer asked to return the goods. */
	public static final int REFUND_GOODS = 7;
	/** The buyer sent the goods back. */
	public static final int REFUND_DELIVERED = 8;
	public static final int REFUNDED = 9;

	private static final String[] NAMES = { "", "待付款", "待发货", "待收货", "交易成功", "交易关闭", "退款中", "退货中",
			"退货已寄出", "已退款" };

	/** orderid -> order, oldest first. */
	private static final Map<Long, JSONObject> orders = new TreeMap<Long, JSONObject>();

	private OrderStore() {
	}

	/** Places an order of one shop's products (each {goodsid, skuid, goodsname, skuname, imgurl, price, count}). */
	public static synchronized JSONObject create(ApiStub stub, JSONObject buyerView, JSONObject shopView,
			JSONArray products, JSONObject address, String remark) {
		JSONObject order = new JSONObject();
		long id = stub.newId();
		order.put("id", id);
		order.put("orderid", id);
		order.put("createtime", System.currentTimeMillis());
		float total = 0;
		for (int i = 0; i < products.size(); i++) {
			JSONObject p = products.getJSONObject(i);
			total += p.getFloatValue("price") * p.getIntValue("count");
		}
		order.put("totalamount", total);
		order.put("userremark", remark);
		order.put("products", products);
		order.put("addressinfo", address);
		order.put("buyerinfoview", buyerView);
		order.put("shopinfoview", shopView);
		setState(order, WAIT_PAY);
		orders.put(id, order);
		return order;
	}

	public static void setState(JSONObject order, int state) {
		order.put("orderstate", state);
		order.put("orderstatename", NAMES[state]);
	}

	public static int state(JSONObject order) {
		return order.getIntValue("orderstate");
	}

	public static synchronized JSONObject get(long orderid) throws ApiStub.ApiError {
		JSONObject order = orders.get(orderid);
		if (order == null) {
			throw new ApiStub.ApiError(404, "订单不存在");
		}
		return order;
	}

	/** The orders of one shop (shopid) or of one buyer (userid), newest first. */
	public static synchronized List<JSONObject> ofShop(long shopid) {
		return select("shopinfoview", "shopid", shopid);
	}

	public static synchronized List<JSONObject> ofBuyer(long userid) {
		return select("buyerinfoview", "userid", userid);
	}

	private static List<JSONObject> select(String view, String key, long id) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : orders.values()) {
			if (order.getJSONObject(view).getLongValue(key) == id) {
				list.add(0, order);
			}
		}
		return list;
	}

	public static boolean afterSale(int state) {
		return state == REFUND_AMOUNT || state == REFUND_GOODS || state == REFUND_DELIVERED;
	}

	/** Opens a refund: keeps the state it came from, so a refused refund goes back to it. */
	public static void openRefund(JSONObject order, int refundState, float amount, String reason, JSONArray photos) {
		JSONObject refund = new JSONObject();
		refund.put("amount", amount);
		refund.put("reason", reason);
		refund.put("phonearr", photos == null ? new JSONArray() : photos);
		refund.put("fromstate", state(order));
		order.put("refundinfo", refund);
		setState(order, refundState);
	}
}
