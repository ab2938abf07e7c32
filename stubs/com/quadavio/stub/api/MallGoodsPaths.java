/*
 * Part of the API stand-in (see ApiStub): the buyer's goods paths (list, detail, comments), the
 * return request with its photos, and the buyer's delivery addresses with the region tree.
 * Goods come from GoodsStore (what the sellers put on the shelf), orders from OrderStore and
 * reviews from MallOrderPaths.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MallGoodsPaths {

	/** userid -> delivery addresses, oldest first. */
	static final Map<Long, List<JSONObject>> addresses = new ConcurrentHashMap<Long, List<JSONObject>>();

	/** Provinces {adcode, provincename, citys[{adcode, citycode, cityname}]}. */
	static final JSONArray regions = JSON.parseArray("["
			+ "{adcode:'110000',provincename:'北京市',citys:[{adcode:'110100',citycode:'010',cityname:'北京市'}]},"
			+ "{adcode:'440000',provincename:'广东省',citys:[{adcode:'440100',citycode:'020',cityname:'广州市'},"
			+ "{adcode:'440300',citycode:'0755',cityname:'深圳市'}]}]");
	/** citycode -> districts {adcode, districtname}. */
	static final JSONObject districts = JSON.parseObject("{"
			+ "'010':[{adcode:'110101',districtname:'东城区'},{adcode:'110105',districtname:'朝阳区'}],"
			+ "'020':[{adcode:'440103',districtname:'荔湾区'},{adcode:'440106',districtname:'天河区'}],"
			+ "'0755':[{adcode:'440303',districtname:'罗湖区'},{adcode:'440305',districtname:'南山区'}]}");

	private MallGoodsPaths() {
	}

	static void register(ApiStub stub) {
		stub.on("buyer/goods/query", r -> queryGoods(stub, r));
		stub.on("buyer/goods/info", r -> goodsInfo(stub, r.getLong("goodsid", 0)));
		stub.on("goods/comment/query", r -> comments(r));
		stub.on("mall/refund/img/upload", r -> {
			stub.user(r);
			byte[] pic = r.files.get("pic");
			if (pic == null || pic.length == 0) {
				throw new ApiStub.ApiError(1001, "图片未上传");
			}
			String url = GoodsStore.photoUrl(stub, GoodsStore.savePhoto(stub, pic));
			JSONObject img = new JSONObject();
			img.put("index", r.getInt("index", 0));
			img.put("small", url);
			img.put("large", url);
			return img;
		});
		stub.on("buyer/order/refund/create", r -> createReturn(stub.user(r), r));
		stub.on("buyer/address/show", r -> addressesOf(stub.user(r)));
		stub.on("buyer/address/add_edit", r -> saveAddress(stub, stub.user(r), r));
		stub.on("buyer/address/set_default", r -> {
			JSONObject chosen = address(stub.user(r), r.getInt("addressid", 0));
			for (JSONObject a : addressesOf(stub.user(r))) {
				a.put("isdefault", a == chosen ? 1 : 0);
			}
			return chosen;
		});
		stub.on("buyer/address/destroy", r -> {
			JSONObject gone = address(stub.user(r), r.getInt("addressid", 0));
			addressesOf(stub.user(r)).remove(gone);
			return gone;
		});
		stub.on("common/citytree/show", r -> regions);
		stub.on("common/district/show", r -> {
			JSONArray list = districts.getJSONArray(r.require("code"));
			return list == null ? new JSONArray() : list;
		});
	}

	/** On-shelf goods of a class and/or with a keyword in the name; sorttype 2 newest, 4 sales, 6 stock. */
	private static JSONArray queryGoods(ApiStub stub, ApiStub.Request r) {
		int classid = r.getInt("classid", 0);
		String keyword = r.get("keyword");
		int sort = r.getInt("sorttype", 2);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject item : GoodsStore.all()) {
			if (item.getIntValue("isonshelf") == 1 && (classid <= 0 || item.getIntValue("firstclassid") == classid)
					&& (keyword == null || item.getString("goodsname").contains(keyword))) {
				found.add(item);
			}
		}
		if (sort == 4) {
			found.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("salecount")).reversed());
		} else if (sort == 6) {
			found.sort(Comparator.comparingInt(GoodsStore::stock).reversed());
		}
		int count = r.getInt("count", 10);
		int from = (Math.max(r.getInt("page", 1), 1) - 1) * count;
		JSONArray list = new JSONArray();
		for (int i = from; i < found.size() && i < from + count; i++) {
			list.add(buyerView(stub, found.get(i)));
		}
		return list;
	}

	/** The shape of model.Goods: goodsid, goodsname, imgurl, minprice, salecount. */
	private static JSONObject buyerView(ApiStub stub, JSONObject item) {
		JSONObject v = new JSONObject();
		JSONObject list = GoodsStore.listView(stub, item);
		v.put("goodsid", item.getLongValue("goodsid"));
		v.put("goodsname", item.getString("goodsname"));
		v.put("imgurl", list.getString("fimgurl"));
		v.put("minprice", GoodsStore.price(item));
		v.put("salecount", item.getIntValue("salecount"));
		v.put("imgurls", list.getJSONArray("bannerimgurls"));
		return v;
	}

	/** The goods with its description, models and "guess you like": other goods of its class on the shelf. */
	private static JSONObject goodsInfo(ApiStub stub, long goodsid) throws ApiStub.ApiError {
		JSONObject item = GoodsStore.get(goodsid);
		if (item.getIntValue("isonshelf") != 1) {
			throw new ApiStub.ApiError(404, "商品已下架");
		}
		JSONObject v = buyerView(stub, item);
		v.put("goodsinfo", item.getString("goodsinfo"));
		v.put("skulist", item.getJSONArray("skulist"));
		JSONArray like = new JSONArray();
		for (JSONObject other : GoodsStore.all()) {
			if (other != item && other.getIntValue("isonshelf") == 1 && like.size() < 4
					&& other.getIntValue("firstclassid") == item.getIntValue("firstclassid")) {
				JSONObject o = buyerView(stub, other);
				JSONObject l = new JSONObject();
				l.put("businessid", o.get("goodsid"));
				l.put("title", o.get("goodsname"));
				l.put("param", o.get("minprice"));
				l.put("imglarurl", o.get("imgurl"));
				like.add(l);
			}
		}
		v.put("likelist", like);
		return v;
	}

	/**
	 * The reviews of one goods, newest first, count a page. Each carries its place in the review
	 * store as skuid, the paging cursor the app sends back as lastid.
	 */
	private static JSONObject comments(ApiStub.Request r) {
		long goodsid = r.getLong("goodsid", 0);
		long lastid = r.getLong("lastid", Long.MAX_VALUE);
		int count = r.getInt("count", 15);
		JSONArray list = new JSONArray();
		for (int i = Math.min(MallOrderPaths.comments.size(), (int) Math.min(lastid, Integer.MAX_VALUE)) - 1; i >= 0
				&& list.size() < count; i--) {
			JSONObject c = MallOrderPaths.comments.get(i);
			if (c.getLongValue("goodsid") == goodsid) {
				JSONObject v = (JSONObject) c.clone();
				v.put("skuid", i);
				list.add(v);
			}
		}
		JSONObject result = new JSONObject();
		result.put("commentlist", list);
		return result;
	}

	/** A return of a finished order: reason type 1-6 or 9, a note and the uploaded photos. */
	private static Object createReturn(JSONObject user, ApiStub.Request r) throws ApiStub.ApiError {
		JSONObject order = OrderStore.get(r.getLong("orderid", 0));
		if (order.getJSONObject("buyerinfoview").getLongValue("userid") != user.getLongValue("userid")) {
			throw new ApiStub.ApiError(404, "订单不存在");
		}
		if (OrderStore.state(order) != OrderStore.FINISHED) {
			throw new ApiStub.ApiError(2002, "该订单不能申请退货");
		}
		int type = r.getInt("reasontype", 0);
		if ((type < 1 || type > 6) && type != 9) {
			throw new ApiStub.ApiError(1001, "请先选择退货原因");
		}
		String urls = r.get("imgurls");
		float amount = order.containsKey("realpayamount") ? order.getFloatValue("realpayamount")
				: order.getFloatValue("totalamount");
		OrderStore.openRefund(order, OrderStore.REFUND_GOODS, amount, r.require("reason"),
				urls == null ? null : JSON.parseArray(urls));
		order.getJSONObject("refundinfo").put("reasontype", type);
		return null;
	}

	static List<JSONObject> addressesOf(JSONObject user) {
		return addresses.computeIfAbsent(user.getLongValue("userid"), k -> new ArrayList<JSONObject>());
	}

	private static JSONObject address(JSONObject user, int addressid) throws ApiStub.ApiError {
		for (JSONObject a : addressesOf(user)) {
			if (a.getIntValue("addressid") == addressid) {
				return a;
			}
		}
		throw new ApiStub.ApiError(3001, "地址不存在");
	}

	/** Adds (addressid 0) or edits an address; the names come from the ids. */
	private static JSONObject saveAddress(ApiStub stub, JSONObject user, ApiStub.Request r) throws ApiStub.ApiError {
		List<JSONObject> list = addressesOf(user);
		int id = r.getInt("addressid", 0);
		JSONObject a = id == 0 ? new JSONObject() : address(user, id);
		int country = r.getInt("countryid", 0);
		if (country <= 9000 || country > 9000 + AccountPaths.countries.length) {
			throw new ApiStub.ApiError(1001, "请选择国家");
		}
		a.put("countryid", String.valueOf(country));
		a.put("countryname", AccountPaths.countries[country - 9001][0]);
		a.put("username", r.require("username"));
		a.put("phone", r.require("phone"));
		a.put("address", r.require("address"));
		a.put("provinceid", r.get("provinceid"));
		a.put("cityid", r.get("cityid"));
		a.put("districtid", r.get("districtid"));
		a.put("provincename", "");
		a.put("cityname", "");
		a.put("districtname", "");
		for (int i = 0; i < regions.size(); i++) {
			JSONObject p = regions.getJSONObject(i);
			if (p.getString("adcode").equals(r.get("provinceid"))) {
				a.put("provincename", p.getString("provincename"));
			}
			JSONArray citys = p.getJSONArray("citys");
			for (int j = 0; j < citys.size(); j++) {
				JSONObject c = citys.getJSONObject(j);
				if (c.getString("adcode").equals(r.get("cityid"))) {
					a.put("cityname", c.getString("cityname"));
				}
				JSONArray ds = districts.getJSONArray(c.getString("citycode"));
				for (int k = 0; k < ds.size(); k++) {
					if (ds.getJSONObject(k).getString("adcode").equals(r.get("districtid"))) {
						a.put("districtname", ds.getJSONObject(k).getString("districtname"));
					}
				}
			}
		}
		boolean first = list.isEmpty();
		if (id == 0) {
			a.put("addressid", (int) stub.newId());
			list.add(a);
		}
		if (first || r.getInt("isdefault", 0) == 1) {
			for (JSONObject other : list) {
				other.put("isdefault", other == a ? 1 : 0);
			}
		} else {
			a.put("isdefault", 0);
		}
		return a;
	}
}
