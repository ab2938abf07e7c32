/*
 * Part of the API stand-in (see ApiStub): the wallet. Each user has a balance in yuan, gold and
 * green beans, an optional pay password (its MD5, as the app sends it) and the records of every
 * move. Orders paid outside the app are credited only once the payment stand-in
 * (com.quadavio.stub.pay.PayStandIn) knows them as paid.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.stub.pay.PayStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WalletPaths {

	/** Price of one bean in yuan. */
	static final double GOLD_RMB = 1.0;
	static final double GREEN_RMB = 0.1;
	static final int GREEN_PER_GOLD = 10;
	/** Kinds of account, as currencytype: the balance, gold beans, green beans. */
	static final int BALANCE = 0, GOLD = 1, GREEN = 2;

	static final class Wallet {
		double amounts;
		long[] beans = new long[3];
		long[] addup = new long[3];
		String paypwd;
		final List<JSONObject> records = new ArrayList<JSONObject>();
	}

	private static final Map<Long, Wallet> wallets = new ConcurrentHashMap<Long, Wallet>();
	/** Orders to pay outside the app, by pay number: user, kind, amount, fee, credited. */
	private static final Map<Long, JSONObject> orders = new ConcurrentHashMap<Long, JSONObject>();
	private static long lastTime;
	private static int lastRecordId;

	private WalletPaths() {
	}

	static synchronized Wallet wallet(long userId) {
		Wallet w = wallets.get(userId);
		if (w == null) {
			w = new Wallet();
			wallets.put(userId, w);
		}
		return w;
	}

	static long userId(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		stub.user(r);
		return stub.sessions.get(r.token);
	}

	/** Adds a record; records of one user get distinct, growing times so paging by time works. */
	static synchronized void record(Wallet w, int kind, int optype, Object amount, String remark) {
		lastTime = Math.max(System.currentTimeMillis() / 1000, lastTime + 1);
		JSONObject c = new JSONObject();
		c.put("id", ++lastRecordId);
		c.put("currencytype", kind);
		c.put("optype", optype);
		c.put("amount", amount);
		c.put("sysremark", remark);
		c.put("createtime", lastTime);
		w.records.add(0, c);
	}

	static void register(final ApiStub stub) {
		stub.on("user/wealth/get", r -> {
			long uid = userId(stub, r);
			settle(uid);
			return wealth(wallet(uid));
		});
		DicStore.add(stub, "{user:{exchangejindou:[10,50,100,500],exchangelvdou:[10,50,100,500]},"
				+ "bang:{beandic:[1,10,100]}}");
		stub.on("user/wallet/pwd/check", r -> wallet(userId(stub, r)).paypwd != null);
		stub.on("user/wallet/pwd/set", r -> {
			Wallet w = wallet(userId(stub, r));
			w.paypwd = r.require("paypwd");
			return 1;
		});
		stub.on("user/wallet/recharge", r -> {
			long uid = userId(stub, r);
			double amount = Double.parseDouble(r.require("amount"));
			if (amount <= 0 || amount > 10000) {
				throw new ApiStub.ApiError(2001, "充值金额须在0到10000元之间");
			}
			return order(stub, r, uid, BALANCE, amount, amount);
		});
		stub.on("user/wallet/gold/buy", r -> buy(stub, r, GOLD));
		stub.on("user/wallet/green/buy", r -> buy(stub, r, GREEN));
		stub.on("user/wallet/rechargeverify", r -> verify(stub, r, true));
		stub.on("user/wallet/bean/payverify", r -> verify(stub, r, false));
		stub.on("user/wallet/bean/transfer", r -> transfer(stub, r));
		stub.on("user/currency/show", r -> records(wallet(userId(stub, r)), BALANCE, r));
		stub.on("user/pea/show", r -> records(wallet(userId(stub, r)), r.getInt("currencytype", -1), r));
	}

	static JSONObject wealth(Wallet w) {
		JSONObject o = new JSONObject();
		o.put("amounts", w.amounts);
		o.put("jindou", w.beans[GOLD]);
		o.put("lvdou", w.beans[GREEN]);
		o.put("jindouaddup", w.addup[GOLD]);
		o.put("lvdouaddup", w.addup[GREEN]);
		JSONObject rate = new JSONObject();
		rate.put("jindou2rmb", GOLD_RMB);
		rate.put("lvdou2rmb", GREEN_RMB);
		o.put("exchargerate", rate);
		return o;
	}

	/** The pay password must match when one is set. */
	static void checkPassword(Wallet w, ApiStub.Request r) throws ApiStub.ApiError {
		if (w.paypwd != null && !w.paypwd.equals(r.get("paypwd"))) {
			throw new ApiStub.ApiError(2002, "支付密码错误");
		}
	}

	/** An order paid by WeChat (1) or Alipay (2); the account is credited at the verify. */
	static JSONObject order(ApiStub stub, ApiStub.Request r, long uid, int kind, double amount, double fee)
			throws ApiStub.ApiError {
		int paytype = r.getInt("paytype", 0);
		if (paytype != 1 && paytype != 2) {
			throw new ApiStub.ApiError(2003, "不支持的支付方式");
		}
		long no = stub.newId();
		JSONObject o = new JSONObject();
		o.put("userid", uid);
		o.put("kind", kind);
		o.put("amount", amount);
		orders.put(no, o);
		JSONObject recharge = new JSONObject();
		recharge.put("orderpayno", no);
		recharge.put("payfee", fee);
		recharge.put("paytype", paytype);
		if (paytype == 1) {
			// Unlike a real WeChat pay order, these parameters are not issued or signed by WeChat
			// pay. The appid and partnerid are fixed, and the other fields are made from the pay
			// number, so they cannot start a real WeChat payment.
			JSONObject wx = new JSONObject();
			wx.put("appid", "stand-in");
			wx.put("partnerid", "stand-in");
			wx.put("prepayid", String.valueOf(no));
			wx.put("noncestr", Long.toHexString(no * 31));
			wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			wx.put("sign", Long.toHexString(no * 17));
			recharge.put("weixinjsonparameters", wx.toJSONString());
		}
		return recharge;
	}

	/** Beans bought by an outside payment (1, 2), from the balance (3) or, green ones, with gold beans (4). */
	static Object buy(ApiStub stub, ApiStub.Request r, int kind) throws ApiStub.ApiError {
		long uid = userId(stub, r);
		Wallet w = wallet(uid);
		long amount = (long) Double.parseDouble(r.require("amount"));
		if (amount <= 0) {
			throw new ApiStub.ApiError(2004, "购买数量须大于0");
		}
		double price = Math.round(amount * (kind == GOLD ? GOLD_RMB : GREEN_RMB) * 100) / 100.0;
		String name = kind == GOLD ? "金豆" : "绿豆";
		int paytype = r.getInt("paytype", 0);
		if (paytype == 1 || paytype == 2) {
			return order(stub, r, uid, kind, amount, price);
		}
		synchronized (w) {
			checkPassword(w, r);
			if (paytype == 3) {
				if (w.amounts < price) {
					throw new ApiStub.ApiError(2005, "余额不足");
				}
				w.amounts -= price;
				record(w, BALANCE, 1, price, "购买" + name);
			} else if (paytype == 4 && kind == GREEN) {
				long gold = (amount + GREEN_PER_GOLD - 1) / GREEN_PER_GOLD;
				if (w.beans[GOLD] < gold) {
					throw new ApiStub.ApiError(2005, "金豆不足");
				}
				w.beans[GOLD] -= gold;
				record(w, GOLD, 1, gold, "购买绿豆");
			} else {
				throw new ApiStub.ApiError(2003, "不支持的支付方式");
			}
			w.beans[kind] += amount;
			record(w, kind, 0, amount, "购买" + name);
		}
		return wealth(w);
	}

	static Object verify(ApiStub stub, ApiStub.Request r, boolean recharge) throws ApiStub.ApiError {
		long uid = userId(stub, r);
		JSONObject o = orders.get(r.getLong("orderpayno", -1));
		if (o == null || o.getLongValue("userid") != uid || (o.getIntValue("kind") == BALANCE) != recharge) {
			throw new ApiStub.ApiError(2006, "订单不存在");
		}
		settle(uid);
		if (!o.getBooleanValue("credited")) {
			throw new ApiStub.ApiError(2007, "订单未支付");
		}
		return 1;
	}

	/**
	 * Credits the user's orders that the payment service knows as paid, as the payment service's
	 * notice would; each order once.
	 */
	static void settle(long uid) {
		Wallet w = wallet(uid);
		synchronized (w) {
			for (Map.Entry<Long, JSONObject> e : orders.entrySet()) {
				JSONObject o = e.getValue();
				if (o.getLongValue("userid") != uid || o.getBooleanValue("credited")
						|| !PayStandIn.isPaid(String.valueOf(e.getKey()))) {
					continue;
				}
				o.put("credited", true);
				int kind = o.getIntValue("kind");
				if (kind == BALANCE) {
					w.amounts += o.getDoubleValue("amount");
					record(w, BALANCE, 0, o.getDoubleValue("amount"), "充值");
				} else {
					w.beans[kind] += o.getLongValue("amount");
					record(w, kind, 0, o.getLongValue("amount"), kind == GOLD ? "购买金豆" : "购买绿豆");
				}
			}
		}
	}

	/** Gold (paytype 4) or green (5) beans to another user. */
	static Object transfer(ApiStub stub, ApiStub.Request r) throws ApiStub.ApiError {
		long uid = userId(stub, r);
		int paytype = r.getInt("paytype", 0);
		if (paytype != 4 && paytype != 5) {
			throw new ApiStub.ApiError(2003, "不支持的支付方式");
		}
		int kind = paytype == 4 ? GOLD : GREEN;
		long to = r.getLong("touserids", -1);
		long amount = r.getLong("amount", 0);
		if (to == uid || !stub.users.containsKey(to)) {
			throw new ApiStub.ApiError(2008, "请选择要转让的好友");
		}
		if (amount <= 0) {
			throw new ApiStub.ApiError(2004, "转让数量须大于0");
		}
		Wallet w = wallet(uid);
		Wallet t = wallet(to);
		String name = kind == GOLD ? "金豆" : "绿豆";
		synchronized (WalletPaths.class) {
			checkPassword(w, r);
			if (w.beans[kind] < amount) {
				throw new ApiStub.ApiError(2005, name + "不足");
			}
			w.beans[kind] -= amount;
			t.beans[kind] += amount;
			t.addup[kind] += amount;
			record(w, kind, 1, amount, "转让" + name + "给" + stub.users.get(to).getString("nickname"));
			record(t, kind, 0, amount, stub.users.get(uid).getString("nickname") + "转让的" + name);
		}
		return 1;
	}

	/**
	 * A page of records, newest first: after the record lastid, or before the time earlytime;
	 * kind -1 gives both kinds of beans.
	 */
	static JSONObject records(Wallet w, int kind, ApiStub.Request r) {
		long lastId = r.getLong("lastid", 0);
		long early = r.getLong("earlytime", 0);
		int count = r.getInt("count", 15);
		JSONArray page = new JSONArray();
		synchronized (w) {
			for (JSONObject c : w.records) {
				int k = c.getIntValue("currencytype");
				boolean wanted = kind < 0 ? k != BALANCE : k == kind;
				if (wanted && (lastId <= 0 || c.getIntValue("id") < lastId)
						&& (early <= 0 || c.getLongValue("createtime") < early) && page.size() < count) {
					page.add(c);
				}
			}
		}
		JSONObject result = new JSONObject();
		result.put("currencys", page);
		return result;
	}
}
