/*
 * Builds seller-side data in the ApiStub stores for the seller tests. login starts ApiStub,
 * creates a seller and saves its tokens through SessionUtil. It also fills the static stub and
 * seller fields that order and goods read; until login runs those fields are null and both methods
 * throw. order adds an order from a fresh buyer through OrderStore, and goods adds an item to
 * GoodsStore under the seller's shop.
 */
package com.quadavio.stub.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.wxapi.Md5Util;

/** Test data of the seller tests: a logged-in seller, buyers' orders to its shop, its goods. */
public final class SellerFixture {
	public static final String PASSWORD = "123456";
	public static ApiStub stub;
	public static JSONObject seller;

	/** A new seller (roleflag 3), logged in on this device. */
	public static JSONObject login(Context context) {
		stub = ApiStub.start();
		// digits(8) supplies the eight digits after "139", making an 11-digit phone. Buyers use
		// "138" instead.
		seller = AccountPaths.newUser(stub, "139" + AccountPaths.digits(8), "卖家");
		seller.put("roleflag", "3");
		// The password is stored as Md5Util.md5(PASSWORD, null), the same form AccountStubAccess
		// uses.
		AccountPaths.passwords.put(seller.getLong("userid"), Md5Util.md5(PASSWORD, null));
		JSONObject auth = AccountPaths.token(stub, seller.getLong("userid"));
		// The saved role is "3", matching the roleflag set above. masterid is whatever
		// AccountPaths.newUser gave the user.
		SessionUtil.saveSession(context, auth.getString("accesstoken"), auth.getString("refreshtoken"),
				auth.getString("userid"), auth.getString("rongyuntoken"), "3", seller.getString("masterid"));
		return seller;
	}

	/** An order of a new buyer to the seller's shop, in the given state (a refund state opens a refund). */
	public static JSONObject order(int state) {
		JSONObject buyer = AccountPaths.newUser(stub, "138" + AccountPaths.digits(8), "买家");
		// The shop's id is the seller's user id, so the order belongs to the seller's shop.
		JSONObject buyerView = JSON.parseObject("{userid:" + buyer.getLong("userid") + ",nickname:'买家'}");
		JSONObject shopView = JSON.parseObject("{shopid:" + seller.getLong("userid") + ",shopname:'小店'}");
		// One product line of 2 at 12.5 makes 25 in all, the amount the refund below asks for.
		JSONArray products = JSON.parseArray("[{goodsid:1,skuid:2,goodsname:'T恤',skuname:'M',imgurl:'',price:12.5,count:2}]");
		JSONObject address = JSON.parseObject("{username:'张三',phone:'13800000000',provincename:'广东',cityname:'深圳',"
				+ "districtname:'南山',address:'科技路1号'}");
		JSONObject order = OrderStore.create(stub, buyerView, shopView, products, address, "尽快发货");
		// A refund of amount only starts from an order waiting to ship, and every other after-sale
		// state from a finished order. openRefund then opens the refund with 25, a reason and one
		// image.
		if (OrderStore.afterSale(state)) {
			OrderStore.setState(order, state == OrderStore.REFUND_AMOUNT ? OrderStore.WAIT_SEND : OrderStore.FINISHED);
			OrderStore.openRefund(order, state, 25, "不想要了", JSON.parseArray("['http://x/1.jpg']"));
		} else {
			OrderStore.setState(order, state);
		}
		return order;
	}

	/** A goods item of the seller's shop. */
	public static JSONObject goods(String name, int classid, int onShelf, int stock) {
		// Fixed defaults: no description, second class 0, nothing sold and no images.
		JSONObject item = JSON.parseObject("{goodsinfo:'',secondclassid:0,salecount:0,imginfos:[]}");
		item.put("goodsid", stub.newId());
		item.put("shopid", seller.getLong("userid"));
		item.put("goodsname", name);
		item.put("firstclassid", classid);
		item.put("isonshelf", onShelf);
		item.put("createtime", System.currentTimeMillis());
		// One "标准" sku at 9.9 holds the given stock. Its id comes from the same newId counter as
		// the goods id.
		item.put("skulist", JSON.parseArray("[{skuid:" + stub.newId() + ",skuname:'标准',realprice:9.9,outprice:9.9,stockcount:"
				+ stock + "}]"));
		GoodsStore.put(item);
		return item;
	}
}
