/*
 * Part of the API stand-in (see ApiStub): the goods of all shops, their classes and their photos,
 * one store for the seller and the buyer paths. A goods item is kept as
 * {goodsid, shopid, goodsname, goodsinfo, firstclassid, secondclassid, isonshelf, createtime,
 * salecount, skulist[{skuid, skuname, realprice, outprice, stockcount}], imginfos[{imgid, description}]};
 * listView / fullView give the shapes the app reads, with photo URLs on this server.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class GoodsStore {

	/** The path that serves a stored photo: GET img/goods/pic?name=... */
	public static final String PIC_PATH = "goods/pic";

	/** The classes of both mall types (malltype 0 and 1). */
	public static final JSONArray classes = new JSONArray();
	/** goodsid -> goods, oldest first. */
	private static final Map<Long, JSONObject> goods = new TreeMap<Long, JSONObject>();
	/** file name -> photo bytes. */
	private static final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();

	static {
		String[][] names = { { "1", "服装", "0" }, { "2", "数码", "0" }, { "3", "食品", "0" }, { "4", "家居", "0" },
				{ "11", "美妆", "1" }, { "12", "母婴", "1" } };
		for (String[] n : names) {
			JSONObject c = new JSONObject();
			c.put("classid", Integer.parseInt(n[0]));
			c.put("classname", n[1]);
			c.put("malltype", Integer.parseInt(n[2]));
			classes.add(c);
		}
	}

	private GoodsStore() {
	}

	/** The classes of a mall type, or all of them when malltype is null. */
	public static JSONArray classesOf(String malltype) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < classes.size(); i++) {
			JSONObject c = classes.getJSONObject(i);
			if (malltype == null || malltype.equals(c.getString("malltype"))) {
				list.add(c);
			}
		}
		return list;
	}

	public static String savePhoto(ApiStub stub, byte[] data) {
		String name = "g" + stub.newId() + ".jpg";
		photos.put(name, data);
		return name;
	}

	public static byte[] photo(String name) {
		return name == null ? null : photos.get(name);
	}

	public static boolean hasPhoto(String name) {
		return name != null && photos.containsKey(name);
	}

	public static String photoUrl(ApiStub stub, String name) {
		return stub.baseUrl() + "img/" + PIC_PATH + "?name=" + name;
	}

	public static synchronized void put(JSONObject item) {
		goods.put(item.getLong("goodsid"), item);
	}

	public static synchronized JSONObject get(long goodsid) throws ApiStub.ApiError {
		JSONObject item = goods.get(goodsid);
		if (item == null) {
			throw new ApiStub.ApiError(404, "商品不存在");
		}
		return item;
	}

	/** All goods, newest first. */
	public static synchronized List<JSONObject> all() {
		List<JSONObject> list = new ArrayList<JSONObject>(goods.values());
		java.util.Collections.reverse(list);
		return list;
	}

	public static float price(JSONObject item) {
		JSONArray skus = item.getJSONArray("skulist");
		float min = 0;
		for (int i = 0; i < skus.size(); i++) {
			float p = skus.getJSONObject(i).getFloatValue("realprice");
			if (i == 0 || p < min) {
				min = p;
			}
		}
		return min;
	}

	public static int stock(JSONObject item) {
		JSONArray skus = item.getJSONArray("skulist");
		int sum = 0;
		for (int i = 0; i < skus.size(); i++) {
			sum += skus.getJSONObject(i).getIntValue("stockcount");
		}
		return sum;
	}

	/** The list row shape: goodsid (text), name, first photo, photos, price, stock, sales, shelf state. */
	public static JSONObject listView(ApiStub stub, JSONObject item) {
		JSONObject v = new JSONObject();
		v.put("goodsid", item.getString("goodsid"));
		v.put("shopid", item.get("shopid"));
		v.put("goodsname", item.getString("goodsname"));
		v.put("firstclassid", item.get("firstclassid"));
		v.put("isonshelf", item.get("isonshelf"));
		v.put("salecount", item.get("salecount"));
		v.put("createtime", item.get("createtime"));
		v.put("price", price(item));
		v.put("stockcount", stock(item));
		JSONArray urls = new JSONArray();
		JSONArray imgs = item.getJSONArray("imginfos");
		for (int i = 0; i < imgs.size(); i++) {
			urls.add(photoUrl(stub, imgs.getJSONObject(i).getString("imgid")));
		}
		v.put("bannerimgurls", urls);
		v.put("fimgurl", urls.isEmpty() ? null : urls.get(0));
		v.put("qrimgurl", qrUrl(stub, item));
		return v;
	}

	/**
	 * The goods' QR image: its share link (module 10020, as the goods' share buttons ask for),
	 * made once and kept as sharelink, drawn as a QR code and served as a file.
	 */
	private static synchronized String qrUrl(ApiStub stub, JSONObject item) {
		if (item.getString("qrimgurl") == null) {
			item.put("sharelink", SharePaths.link(stub, "10020", item.getString("goodsid"), item.get("shopid")));
			item.put("qrimgurl", MinePaths.saveFile(stub, MinePaths.codeImage(item.getString("sharelink")), "image/png", ".png"));
		}
		return item.getString("qrimgurl");
	}

	/** The full shape: the list row plus description, SKUs and photos with their texts. */
	public static JSONObject fullView(ApiStub stub, JSONObject item) {
		JSONObject v = listView(stub, item);
		v.put("goodsinfo", item.getString("goodsinfo"));
		v.put("secondclassid", item.get("secondclassid"));
		v.put("skulist", item.getJSONArray("skulist"));
		JSONArray imgs = new JSONArray();
		JSONArray stored = item.getJSONArray("imginfos");
		for (int i = 0; i < stored.size(); i++) {
			JSONObject img = new JSONObject();
			img.put("imgid", stored.getJSONObject(i).getString("imgid"));
			img.put("imgurl", photoUrl(stub, stored.getJSONObject(i).getString("imgid")));
			img.put("description", stored.getJSONObject(i).getString("description"));
			imgs.add(img);
		}
		v.put("imginfos", imgs);
		return v;
	}
}
