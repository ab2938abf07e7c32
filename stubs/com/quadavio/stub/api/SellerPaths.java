/*
 * Part of the API stand-in (see ApiStub): the seller's paths. Orders and goods live in OrderStore and
 * GoodsStore (shared with the buyer paths); the seller's bank cards and withdrawals live here. The
 * wallet is computed from the shop's orders: paid and not yet received orders are unsettled, received
 * ones settled; the withdrawable balance is the settled sum less what was withdrawn.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SellerPaths {

	/** Withdrawal limits per request, as common/dic/query tells them (mall.sellerwithdraw). */
	public static final int WITHDRAW_MIN = 1;
	public static final int WITHDRAW_MAX = 50000;
	/** userid -> bank card {id, realname, bankname, bankcardno, bankimgurl}. */
	public static final Map<Long, JSONObject> cards = new ConcurrentHashMap<Long, JSONObject>();
	/** uploaded photo -> the clientid of the publish it was uploaded for. */
	private static final Map<String, String> photoClients = new ConcurrentHashMap<String, String>();
	/** userid -> withdrawals, newest first {id, amount, remark, createtime, status, statusname, err}. */
	public static final Map<Long, List<JSONObject>> withdrawals = new ConcurrentHashMap<Long, List<JSONObject>>();

	private SellerPaths() {
	}

	static void register(final ApiStub stub) {
		DicStore.add(stub, "{mall:{sellerwithdraw:{min:" + WITHDRAW_MIN + ",max:" + WITHDRAW_MAX + "}}}");
		stub.on("auth/pwdlogin/vaild", r -> {
			checkPassword(stub.user(r), r.get("loginpwd"));
			return 1;
		});
		stub.on("seller/order/count", r -> counts(shopOf(stub.user(r))));
		stub.on("seller/order/show", r -> showOrders(stub.user(r), r));
		stub.on("seller/order/info", r -> shopOrder(stub.user(r), r));
		stub.on("seller/order/cancel", r -> {
			JSONObject order = shopOrder(stub.user(r), r);
			need(order, OrderStore.WAIT_PAY);
			order.put("cancelreason", r.get("reason"));
			OrderStore.setState(order, OrderStore.CLOSED);
			return order.get("orderid");
		});
		stub.on("seller/order/deliver", r -> {
			JSONObject order = shopOrder(stub.user(r), r);
			need(order, OrderStore.WAIT_SEND);
			JSONObject express = new JSONObject();
			express.put("deliverytype", r.getInt("deliverytype", 1));
			express.put("expressno", r.require("expressno").trim());
			order.put("express", express);
			OrderStore.setState(order, OrderStore.WAIT_RECEIVE);
			return order.get("orderid");
		});
		stub.on("seller/order/refund/amount_agree", r -> {
			JSONObject order = shopOrder(stub.user(r), r);
			need(order, OrderStore.REFUND_AMOUNT);
			OrderStore.setState(order, OrderStore.REFUNDED);
			return order.get("orderid");
		});
		stub.on("seller/order/refund/confirm", r -> {
			JSONObject order = shopOrder(stub.user(r), r);
			need(order, OrderStore.REFUND_GOODS, OrderStore.REFUND_DELIVERED);
			OrderStore.setState(order, OrderStore.REFUNDED);
			return order.get("orderid");
		});
		stub.on("seller/order/refund/unagree", r -> {
			JSONObject order = shopOrder(stub.user(r), r);
			need(order, OrderStore.REFUND_AMOUNT, OrderStore.REFUND_GOODS, OrderStore.REFUND_DELIVERED);
			JSONObject refund = order.getJSONObject("refundinfo");
			String reason = r.get("reason");
			if (reason == null || reason.trim().isEmpty()) {
				throw new ApiStub.ApiError(1001, "请输入拒绝原因");
			}
			refund.put("refusereason", reason.trim());
			OrderStore.setState(order, refund.getIntValue("fromstate"));
			return order.get("orderid");
		});

		stub.on("buyer/home/class", r -> GoodsStore.classesOf(r.get("malltype")));
		stub.on("seller/goods/query", r -> queryGoods(stub, shopOf(stub.user(r)), r));
		stub.on("seller/goods/info", r -> GoodsStore.fullView(stub, shopGoods(stub.user(r), r.getLong("goodsid", 0))));
		stub.on("goods/upload", r -> {
			stub.user(r);
			byte[] pic = r.files.get("pic");
			if (pic == null || pic.length == 0) {
				throw new ApiStub.ApiError(1001, "缺少图片");
			}
			JSONObject result = new JSONObject();
			result.put("index", r.getInt("index", 0));
			String name = GoodsStore.savePhoto(stub, pic);
			photoClients.put(name, r.require("clientid"));
			result.put("filename", name);
			return result;
		});
		stub.on(GoodsStore.PIC_PATH, r -> {
			byte[] data = GoodsStore.photo(r.get("name"));
			if (data == null) {
				throw new ApiStub.ApiError(404, "图片不存在");
			}
			return new ApiStub.RawAnswer("image/jpeg", data);
		});
		stub.on("goods/add", r -> saveGoods(stub, stub.user(r), r, null));
		stub.on("goods/update", r -> {
			JSONObject user = stub.user(r);
			return saveGoods(stub, user, r, shopGoods(user, r.getLong("goodsid", 0)));
		});

		stub.on("seller/wallet/get", r -> wallet(stub.user(r)));
		stub.on("seller/wallet/unsettledlog/query", r -> page(settlements(stub.user(r), false), r));
		stub.on("seller/wallet/settledlog/query", r -> page(settlements(stub.user(r), true), r));
		stub.on("seller/wallet/log_show", r -> page(walletLog(stub.user(r), r.getInt("querytype", 2)), r));
		stub.on("seller/card/get", r -> cards.get(stub.user(r).getLong("userid")));
		stub.on("seller/card/add", r -> {
			JSONObject user = stub.user(r);
			JSONObject card = new JSONObject();
			card.put("id", stub.newId());
			card.put("realname", r.require("realname").trim());
			card.put("bankname", r.require("bankname").trim());
			String no = r.require("bankcardno").replace(" ", "");
			if (!no.matches("\\d{12,19}")) {
				throw new ApiStub.ApiError(1002, "银行卡号不正确");
			}
			card.put("bankcardno", no);
			cards.put(user.getLong("userid"), card);
			return card;
		});
		stub.on("seller/withdraw/apply", r -> withdraw(stub, stub.user(r), r));
		stub.on("seller/withdraw/log/query", r -> page(withdrawalsOf(stub.user(r), false), r));
		stub.on("seller/withdraw/finish/query", r -> page(withdrawalsOf(stub.user(r), true), r));
	}

	/** A seller's shop is the seller: buyers chat with the shop id as a user id. */
	static long shopOf(JSONObject user) {
		return user.getLongValue("userid");
	}

	private static JSONObject counts(long shopid) {
		int[] c = new int[4];
		for (JSONObject order : OrderStore.ofShop(shopid)) {
			int s = OrderStore.state(order);
			if (s == OrderStore.WAIT_PAY) {
				c[0]++;
			} else if (s == OrderStore.WAIT_SEND) {
				c[1]++;
			} else if (s == OrderStore.WAIT_RECEIVE) {
				c[2]++;
			} else if (OrderStore.afterSale(s)) {
				c[3]++;
			}
		}
		JSONObject result = new JSONObject();
		result.put("waitpaycount", c[0]);
		result.put("waitsendcount", c[1]);
		result.put("waitreceipcount", c[2]);
		result.put("aftersalecount", c[3]);
		return result;
	}

	/** totalquerytype 1 (all) with querytype 1-4 (to pay, to ship, to receive, after-sale); 2 to ship; 3 after-sale. */
	private static boolean inList(int state, int total, int query) {
		int list = total == 2 ? 2 : total == 3 ? 4 : query;
		switch (list) {
		case 1:
			return state == OrderStore.WAIT_PAY;
		case 2:
			return state == OrderStore.WAIT_SEND;
		case 3:
			return state == OrderStore.WAIT_RECEIVE;
		default:
			return OrderStore.afterSale(state);
		}
	}

	private static JSONArray showOrders(JSONObject user, ApiStub.Request r) {
		long lastid = r.getLong("lastid", 0);
		int count = r.getInt("count", 15);
		int total = r.getInt("totalquerytype", 1);
		int query = r.getInt("querytype", 1);
		JSONArray list = new JSONArray();
		for (JSONObject order : OrderStore.ofShop(shopOf(user))) {
			if (list.size() < count && (lastid == 0 || order.getLongValue("id") < lastid)
					&& inList(OrderStore.state(order), total, query)) {
				list.add(order);
			}
		}
		return list;
	}

	private static JSONObject shopOrder(JSONObject user, ApiStub.Request r) throws ApiStub.ApiError {
		JSONObject order = OrderStore.get(r.getLong("orderid", 0));
		if (order.getJSONObject("shopinfoview").getLongValue("shopid") != shopOf(user)) {
			throw new ApiStub.ApiError(404, "订单不存在");
		}
		return order;
	}

	private static void need(JSONObject order, int... states) throws ApiStub.ApiError {
		int s = OrderStore.state(order);
		for (int state : states) {
			if (s == state) {
				return;
			}
		}
		throw new ApiStub.ApiError(1003, "订单状态已变化：" + order.getString("orderstatename"));
	}

	private static JSONObject shopGoods(JSONObject user, long goodsid) throws ApiStub.ApiError {
		JSONObject item = GoodsStore.get(goodsid);
		if (item.getLongValue("shopid") != shopOf(user)) {
			throw new ApiStub.ApiError(404, "商品不存在");
		}
		return item;
	}

	private static JSONArray queryGoods(ApiStub stub, long shopid, ApiStub.Request r) {
		int status = r.getInt("status", 1);
		int classid = r.getInt("classid", -1);
		final int type = r.getInt("ordertype", 2);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : GoodsStore.all()) {
			if (item.getLongValue("shopid") == shopid && item.getIntValue("isonshelf") == status
					&& (classid == -1 || item.getIntValue("firstclassid") == classid)) {
				found.add(item);
			}
		}
		Comparator<JSONObject> order;
		if (type == 3 || type == 4) {
			order = Comparator.comparingInt(g -> g.getIntValue("salecount"));
		} else if (type == 5 || type == 6) {
			order = Comparator.comparingInt(GoodsStore::stock);
		} else {
			order = Comparator.comparingLong(g -> g.getLongValue("goodsid"));
		}
		found.sort(type % 2 == 1 ? order : order.reversed());
		JSONArray list = new JSONArray();
		for (JSONObject item : page(found, r)) {
			list.add(GoodsStore.listView(stub, item));
		}
		return list;
	}

	/** goods/add and goods/update: checks the form as the app sends it and stores it. */
	private static Object saveGoods(ApiStub stub, JSONObject user, ApiStub.Request r, JSONObject old)
			throws ApiStub.ApiError {
		JSONObject form = JSON.parseObject(new String(r.body, StandardCharsets.UTF_8));
		String name = form.getString("goodsname");
		if (name == null || name.trim().length() < 2 || name.trim().length() > 30) {
			throw new ApiStub.ApiError(1001, "商品标题必须大于2个字，小于30个字");
		}
		int classid = form.getIntValue("firstclassid");
		if (GoodsStore.classesOf(null).stream().noneMatch(c -> ((JSONObject) c).getIntValue("classid") == classid)) {
			throw new ApiStub.ApiError(1001, "请选择商品分类");
		}
		JSONArray imgs = new JSONArray();
		JSONArray sent = form.getJSONArray("imginfos");
		for (int i = 0; sent != null && i < sent.size(); i++) {
			String id = sent.getJSONObject(i).getString("imgurl");
			boolean kept = old != null && old.getJSONArray("imginfos").stream()
					.anyMatch(o -> id.equals(((JSONObject) o).getString("imgid")));
			if (!GoodsStore.hasPhoto(id) || !kept && !String.valueOf(form.get("clientid")).equals(photoClients.get(id))) {
				throw new ApiStub.ApiError(1001, "图片未上传");
			}
			JSONObject img = new JSONObject();
			img.put("imgid", id);
			img.put("description", sent.getJSONObject(i).getString("description"));
			imgs.add(img);
		}
		if (imgs.isEmpty()) {
			throw new ApiStub.ApiError(1001, "请至少选择一张图片");
		}
		JSONArray skus = old == null ? new JSONArray() : old.getJSONArray("skulist");
		JSONArray sentSkus = form.getJSONArray("skulist");
		for (int i = 0; sentSkus != null && i < sentSkus.size(); i++) {
			JSONObject s = sentSkus.getJSONObject(i);
			long skuid = s.getLongValue("skuid");
			JSONObject sku = null;
			for (int j = 0; j < skus.size(); j++) {
				if (skuid != 0 && skus.getJSONObject(j).getLongValue("skuid") == skuid) {
					sku = skus.getJSONObject(j);
				}
			}
			if (s.getIntValue("recordflag") == -1) {
				skus.remove(sku);
				continue;
			}
			if (sku == null) {
				sku = new JSONObject();
				sku.put("skuid", stub.newId());
				skus.add(sku);
			}
			sku.put("skuname", s.getString("skuname"));
			sku.put("realprice", s.getFloatValue("realprice"));
			sku.put("outprice", s.getFloatValue("outprice"));
			sku.put("stockcount", s.getIntValue("stockcount"));
		}
		if (skus.isEmpty()) {
			throw new ApiStub.ApiError(1001, "请输入商品型号");
		}
		JSONObject item = old != null ? old : new JSONObject();
		if (old == null) {
			item.put("goodsid", stub.newId());
			item.put("shopid", shopOf(user));
			item.put("createtime", System.currentTimeMillis());
			item.put("salecount", 0);
		}
		item.put("goodsname", name.trim());
		item.put("goodsinfo", form.getString("goodsinfo"));
		item.put("firstclassid", classid);
		item.put("secondclassid", form.getIntValue("secondclassid"));
		item.put("isonshelf", form.getIntValue("isonshelf"));
		item.put("skulist", skus);
		item.put("imginfos", imgs);
		GoodsStore.put(item);
		return item.getString("goodsid");
	}

	private static float sum(List<JSONObject> list, String key) {
		float s = 0;
		for (JSONObject o : list) {
			s += o.getFloatValue(key);
		}
		return s;
	}

	private static JSONObject wallet(JSONObject user) {
		float unsettled = sum(settlements(user, false), "amount");
		float settled = sum(settlements(user, true), "amount");
		List<JSONObject> taken = new ArrayList<JSONObject>();
		for (JSONObject w : withdrawalsOf(user, false)) {
			if (w.getIntValue("status") != 2) {
				taken.add(w);
			}
		}
		JSONObject result = new JSONObject();
		result.put("unsettledamount", unsettled);
		result.put("settledamount", settled);
		result.put("outedamount", sum(withdrawalsOf(user, true), "amount"));
		result.put("canoutamount", settled - sum(taken, "amount"));
		return result;
	}

	/** Unsettled: paid orders not yet received (or in after-sale); settled: received ones. */
	private static List<JSONObject> settlements(JSONObject user, boolean settled) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject order : OrderStore.ofShop(shopOf(user))) {
			int s = OrderStore.state(order);
			boolean open = s == OrderStore.WAIT_SEND || s == OrderStore.WAIT_RECEIVE || OrderStore.afterSale(s);
			if (settled ? s == OrderStore.FINISHED : open) {
				JSONObject first = order.getJSONArray("products").getJSONObject(0);
				JSONObject a = new JSONObject();
				a.put("createtime", order.getString("createtime"));
				a.put("goodsimg", first.getString("imgurl"));
				a.put("remark", first.getString("goodsname"));
				a.put("amount", order.getFloatValue("totalamount"));
				a.put("orderstatus", order.getString("orderstatename"));
				a.put("orderid", order.getString("orderid"));
				a.put("inouttype", 0);
				list.add(a);
			}
		}
		return list;
	}

	/** querytype 0 income (settled orders), 1 expense (withdrawals), 2 both; newest first. */
	private static List<JSONObject> walletLog(JSONObject user, int type) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (type != 1) {
			list.addAll(settlements(user, true));
		}
		if (type != 0) {
			for (JSONObject w : withdrawalsOf(user, false)) {
				if (w.getIntValue("status") != 2) {
					JSONObject a = new JSONObject();
					a.put("createtime", w.getString("createtime"));
					a.put("remark", w.getString("remark"));
					a.put("amount", w.getFloatValue("amount"));
					a.put("inouttype", 1);
					list.add(a);
				}
			}
		}
		list.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("createtime")).reversed());
		return list;
	}

	public static List<JSONObject> withdrawalsOf(JSONObject user, boolean done) {
		List<JSONObject> all = withdrawals.computeIfAbsent(user.getLong("userid"), k -> new ArrayList<JSONObject>());
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject w : all) {
			if (!done || w.getIntValue("status") == 1) {
				list.add(w);
			}
		}
		return list;
	}

	/** The bank transfer is outside this stand-in: an accepted withdrawal is paid out at once. */
	private static Object withdraw(ApiStub stub, JSONObject user, ApiStub.Request r) throws ApiStub.ApiError {
		JSONObject card = cards.get(user.getLong("userid"));
		if (card == null || card.getLongValue("id") != r.getLong("bankcardid", 0)) {
			throw new ApiStub.ApiError(1004, "请先绑定银行卡");
		}
		checkPassword(user, r.get("pwd"));
		float amount;
		try {
			amount = Float.parseFloat(r.require("amount"));
		} catch (NumberFormatException e) {
			throw new ApiStub.ApiError(1001, "请输入正确的金额");
		}
		if (amount < WITHDRAW_MIN || amount > WITHDRAW_MAX) {
			throw new ApiStub.ApiError(1005, "提现金额须在" + WITHDRAW_MIN + "到" + WITHDRAW_MAX + "元之间");
		}
		if (amount > wallet(user).getFloatValue("canoutamount") + 0.001f) {
			throw new ApiStub.ApiError(1006, "余额不足");
		}
		String no = card.getString("bankcardno");
		JSONObject w = new JSONObject();
		w.put("id", stub.newId());
		w.put("amount", amount);
		w.put("remark", "提现到" + card.getString("bankname") + "(尾号" + no.substring(no.length() - 4) + ")");
		w.put("createtime", String.valueOf(System.currentTimeMillis()));
		w.put("status", 1);
		w.put("statusname", "提现成功");
		withdrawals.computeIfAbsent(user.getLong("userid"), k -> new ArrayList<JSONObject>()).add(0, w);
		return w;
	}

	/** The login password, as its MD5 the app sends. */
	static void checkPassword(JSONObject user, String md5) throws ApiStub.ApiError {
		if (md5 == null || !md5.equalsIgnoreCase(AccountPaths.passwords.get(user.getLong("userid")))) {
			throw new ApiStub.ApiError(1007, "密码错误");
		}
	}

	private static <T> List<T> page(List<T> list, ApiStub.Request r) {
		int count = r.getInt("count", 15);
		int from = (Math.max(1, r.getInt("page", 1)) - 1) * count;
		return list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()));
	}
}
