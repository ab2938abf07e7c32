/*
 * Part of the API stand-in (see ApiStub): the user's own section. It keeps each user's profile
 * (in the user's record), album, links, tags, voice, who follows or shields whom, and the visits
 * to users' cards, with the footprints they leave. Uploaded files are kept and served back.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class MinePaths {

	/** Trades, with their professions under id trade*100+n, and the free tags one may pick. */
	private static final String[] TRADES = {"互联网", "金融", "教育", "医疗", "餐饮"};
	private static final String[][] PROFESSIONS = {{"工程师", "产品经理", "设计师"}, {"分析师", "会计", "柜员"},
			{"教师", "培训师"}, {"医生", "护士", "药师"}, {"厨师", "店长"}};
	private static final String[] OTHER_TAGS = {"摄影", "旅行", "美食", "音乐", "运动", "读书", "电影", "宠物"};
	static final int MAX_OTHER_TAGS = 3;

	private static final Map<Long, List<JSONObject>> photos = new ConcurrentHashMap<Long, List<JSONObject>>();
	private static final Map<Long, List<JSONObject>> links = new ConcurrentHashMap<Long, List<JSONObject>>();
	private static final Map<Long, JSONObject> tags = new ConcurrentHashMap<Long, JSONObject>();
	private static final Map<Long, Set<Long>> attentions = new ConcurrentHashMap<Long, Set<Long>>();
	private static final Map<Long, Set<Long>> shields = new ConcurrentHashMap<Long, Set<Long>>();
	private static final Map<Long, List<JSONObject>> visits = new ConcurrentHashMap<Long, List<JSONObject>>();
	private static final Map<Long, List<JSONObject>> traces = new ConcurrentHashMap<Long, List<JSONObject>>();

	private MinePaths() {
	}

	static <T> List<T> listOf(Map<Long, List<T>> map, long uid) {
		List<T> list = map.get(uid);
		if (list == null) {
			list = new ArrayList<T>();
			List<T> old = ((ConcurrentHashMap<Long, List<T>>) map).putIfAbsent(uid, list);
			if (old != null) {
				list = old;
			}
		}
		return list;
	}

	static Set<Long> setOf(Map<Long, Set<Long>> map, long uid) {
		return ((ConcurrentHashMap<Long, Set<Long>>) map).computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
	}

	/** Keeps an uploaded file and returns the address that serves it. */
	static String saveFile(ApiStub stub, byte[] data, String contentType, String ext) {
		String path = "mine/file/" + stub.newId() + ext;
		stub.on(path, r -> new ApiStub.RawAnswer(contentType, data));
		return stub.baseUrl() + "img/" + path;
	}

	/** The one file of a multipart upload, whatever its field is called. */
	static byte[] upload(ApiStub.Request r) throws ApiStub.ApiError {
		if (r.files.isEmpty()) {
			throw new ApiStub.ApiError(3001, "请选择要上传的文件");
		}
		return r.files.values().iterator().next();
	}

	/** A page (1-based) of a list that is kept newest first. */
	static JSONArray page(List<JSONObject> list, ApiStub.Request r) {
		int count = r.getInt("count", 15);
		int from = (Math.max(r.getInt("page", 1), 1) - 1) * count;
		JSONArray page = new JSONArray();
		synchronized (list) {
			for (int i = from; i < list.size() && i < from + count; i++) {
				page.add(list.get(i));
			}
		}
		return page;
	}

	/** The user as others see it: no password or token, the age from the birthday (seconds). */
	static JSONObject publicUser(ApiStub stub, long uid) {
		JSONObject u = new JSONObject();
		for (Map.Entry<String, Object> e : stub.users.get(uid).entrySet()) {
			String k = e.getKey().toLowerCase();
			if (!k.contains("pwd") && !k.contains("password") && !k.contains("token") && !k.equals("phone")) {
				u.put(e.getKey(), e.getValue());
			}
		}
		u.put("userid", uid);
		long birthday = u.getLongValue("birthday");
		if (birthday != 0) {
			Calendar born = Calendar.getInstance();
			born.setTimeInMillis(birthday * 1000);
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
			if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
				age--;
			}
			u.put("age", Math.max(age, 0));
		}
		return u;
	}

	static long target(ApiStub stub, ApiStub.Request r, String key, long self) throws ApiStub.ApiError {
		long id = r.getLong(key, self);
		if (!stub.users.containsKey(id)) {
			throw new ApiStub.ApiError(3002, "用户不存在");
		}
		return id;
	}

	static JSONObject userTag(long uid) {
		JSONObject t = tags.get(uid);
		if (t == null) {
			t = new JSONObject();
			t.put("others", new JSONArray());
			tags.put(uid, t);
		}
		return t;
	}

	static JSONObject tag(int id, String title) {
		JSONObject t = new JSONObject();
		t.put("id", id);
		t.put("title", title);
		return t;
	}

	static void register(final ApiStub stub) {
		WalletPaths.register(stub);

		stub.on("user/info/update", r -> {
			long uid = WalletPaths.userId(stub, r);
			JSONObject user = stub.users.get(uid);
			if (r.params.containsKey("nickname")) {
				String nick = r.get("nickname").trim();
				if (nick.length() == 0) {
					throw new ApiStub.ApiError(3003, "昵称不能为空");
				}
				user.put("nickname", nick);
			}
			for (String key : new String[] {"signature", "cityid", "cityname"}) {
				if (r.params.containsKey(key)) {
					user.put(key, r.get(key));
				}
			}
			if (r.params.containsKey("gender")) {
				user.put("gender", r.getInt("gender", 0));
			}
			if (r.params.containsKey("birthday")) {
				long birthday = r.getLong("birthday", Long.MAX_VALUE);
				if (birthday > System.currentTimeMillis() / 1000) {
					throw new ApiStub.ApiError(3004, "生日不正确");
				}
				user.put("birthday", birthday);
			}
			return publicUser(stub, uid);
		});
		stub.on("phonetic/upload", r -> {
			long uid = WalletPaths.userId(stub, r);
			String url = saveFile(stub, upload(r), "audio/amr", ".amr");
			stub.users.get(uid).put("phonetic", url);
			return url;
		});

		stub.on("user/info/get", r -> {
			long uid = WalletPaths.userId(stub, r);
			long other = target(stub, r, "otheruserid", uid);
			JSONObject card = new JSONObject();
			JSONObject user = publicUser(stub, other);
			card.put("user", user);
			JSONObject level = new JSONObject();
			int fans = 0;
			for (Map.Entry<Long, Set<Long>> e : attentions.entrySet()) {
				fans += e.getValue().contains(other) ? 1 : 0;
			}
			level.put("levelcontactname", "人脉Lv" + (1 + fans / 10));
			level.put("levelrichname", "财富Lv" + (1 + WalletPaths.wallet(other).beans[WalletPaths.GOLD] / 100));
			card.put("level", level);
			JSONObject relation = new JSONObject();
			relation.put("isattention", setOf(attentions, uid).contains(other) ? 1 : 0);
			relation.put("isshield", setOf(shields, uid).contains(other) ? 1 : 0);
			card.put("relation", relation);
			if (r.getInt("tagsflag", 0) == 1) {
				card.put("tags", userTag(other));
			}
			if (other != uid) {
				long now = System.currentTimeMillis() / 1000;
				JSONObject visit = new JSONObject();
				visit.put("visiteduser", publicUser(stub, uid));
				visit.put("remark", stub.users.get(uid).getString("nickname") + "看了你的名片");
				visit.put("createtime", now);
				List<JSONObject> vs = listOf(visits, other);
				synchronized (vs) {
					vs.add(0, visit);
				}
				JSONObject trace = new JSONObject();
				trace.put("businessurl", user.getString("imgurl"));
				trace.put("remark", "看了" + user.getString("nickname") + "的名片");
				trace.put("createtime", now);
				List<JSONObject> ts = listOf(traces, uid);
				synchronized (ts) {
					ts.add(0, trace);
				}
			}
			return card;
		});
		stub.on("user/visit/show", r -> page(listOf(visits, WalletPaths.userId(stub, r)), r));
		stub.on("user/trace/show", r -> page(listOf(traces, WalletPaths.userId(stub, r)), r));
		relation(stub, "user/attention", attentions);
		relation(stub, "user/shield", shields);

		stub.on("user/photos/get", r -> {
			long uid = WalletPaths.userId(stub, r);
			return page(listOf(photos, target(stub, r, "objuserid", uid)), r);
		});
		stub.on("photo/upload", r -> {
			long uid = WalletPaths.userId(stub, r);
			JSONObject photo = new JSONObject();
			photo.put("id", stub.newId());
			photo.put("url", saveFile(stub, upload(r), "image/jpeg", ".jpg"));
			List<JSONObject> list = listOf(photos, uid);
			synchronized (list) {
				list.add(0, photo);
			}
			return photo;
		});
		stub.on("user/photos/destroy", r -> {
			List<JSONObject> list = listOf(photos, WalletPaths.userId(stub, r));
			int removed = 0;
			for (String id : r.require("photoids").split("#")) {
				synchronized (list) {
					removed += list.removeIf(p -> p.getString("id").equals(id.trim())) ? 1 : 0;
				}
			}
			if (removed == 0) {
				throw new ApiStub.ApiError(3005, "照片不存在");
			}
			return removed;
		});

		stub.on("user/links/show", r -> {
			long uid = WalletPaths.userId(stub, r);
			return page(listOf(links, target(stub, r, "objuserid", uid)), r);
		});
		stub.on("user/links/create", r -> {
			long uid = WalletPaths.userId(stub, r);
			String title = r.get("linktitle") == null ? "" : r.get("linktitle").trim();
			String url = r.get("linkurl") == null ? "" : r.get("linkurl").trim();
			if (title.length() == 0) {
				throw new ApiStub.ApiError(3006, "请输入链接标题");
			}
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				throw new ApiStub.ApiError(3007, "请输入正确的链接地址");
			}
			JSONObject link = new JSONObject();
			link.put("linkid", stub.newId());
			link.put("linktitle", title);
			link.put("linkurl", url);
			link.put("piclarurl", r.files.isEmpty() ? null : saveFile(stub, upload(r), "image/jpeg", ".jpg"));
			List<JSONObject> list = listOf(links, uid);
			synchronized (list) {
				list.add(0, link);
			}
			return link;
		});
		stub.on("user/links/destroy", r -> {
			List<JSONObject> list = listOf(links, WalletPaths.userId(stub, r));
			JSONArray ids = JSON.parseArray(r.require("linkids"));
			synchronized (list) {
				list.removeIf(l -> ids.contains(l.getLongValue("linkid")) || ids.contains(l.getIntValue("linkid")));
			}
			return ids.size();
		});

		stub.on("user/tags/get", r -> userTag(WalletPaths.userId(stub, r)));
		stub.on("user/tags/show", r -> {
			JSONObject result = new JSONObject();
			JSONArray trades = new JSONArray();
			for (int i = 0; i < TRADES.length; i++) {
				trades.add(tag(i + 1, TRADES[i]));
			}
			JSONArray others = new JSONArray();
			for (int i = 0; i < OTHER_TAGS.length; i++) {
				others.add(tag(i + 1, OTHER_TAGS[i]));
			}
			result.put("trades", trades);
			result.put("others", others);
			return result;
		});
		stub.on("user/tags/professions/show", r -> {
			int trade = r.getInt("tradesid", 0);
			if (trade < 1 || trade > TRADES.length) {
				throw new ApiStub.ApiError(3008, "行业不存在");
			}
			JSONArray list = new JSONArray();
			for (int i = 0; i < PROFESSIONS[trade - 1].length; i++) {
				list.add(tag(trade * 100 + i + 1, PROFESSIONS[trade - 1][i]));
			}
			return list;
		});
		stub.on("user/tags/update", r -> {
			JSONObject t = userTag(WalletPaths.userId(stub, r));
			int trade = r.getInt("tradesid", t.getIntValue("tradesid"));
			int profession = r.getInt("professionsid", 0);
			if (trade < 0 || trade > TRADES.length
					|| (profession != 0 && (profession / 100 != trade || profession % 100 < 1
							|| profession % 100 > PROFESSIONS[trade - 1].length))) {
				throw new ApiStub.ApiError(3008, "行业或职业不存在");
			}
			JSONArray others = new JSONArray();
			if (r.get("othersid") != null) {
				for (String id : r.get("othersid").split("\\|")) {
					int i = Integer.parseInt(id.trim());
					if (i < 1 || i > OTHER_TAGS.length) {
						throw new ApiStub.ApiError(3009, "标签不存在");
					}
					others.add(tag(i, OTHER_TAGS[i - 1]));
				}
			}
			if (others.size() > MAX_OTHER_TAGS) {
				throw new ApiStub.ApiError(3010, "最多选择" + MAX_OTHER_TAGS + "个标签");
			}
			if (trade != t.getIntValue("tradesid")) {
				t.remove("professionsid");
				t.remove("professionsname");
			}
			if (trade > 0) {
				t.put("tradesid", trade);
				t.put("tradesname", TRADES[trade - 1]);
			}
			if (profession > 0) {
				t.put("professionsid", profession);
				t.put("professionsname", PROFESSIONS[trade - 1][profession % 100 - 1]);
			}
			t.put("others", others);
			return t;
		});

		stub.on("user/qrcode/get", r -> {
			long uid = WalletPaths.userId(stub, r);
			JSONObject user = stub.users.get(uid);
			if (user.getString("qrcode") == null) {
				user.put("qrcode", saveFile(stub, codeImage("user:" + uid), "image/png", ".png"));
			}
			return user.getString("qrcode");
		});
		stub.on("user/security/banding_phone", r -> {
			long uid = WalletPaths.userId(stub, r);
			String phone = r.require("phone");
			Long owner = AccountPaths.phones.get(phone);
			if (owner != null && owner != uid) {
				throw new ApiStub.ApiError(3013, "该手机号已绑定其他帐号");
			}
			AccountPaths.checkSmsCode(phone, r.get("phonecode"));
			JSONObject user = stub.users.get(uid);
			if (user.getString("phone") != null) {
				AccountPaths.phones.remove(user.getString("phone"));
			}
			AccountPaths.phones.put(phone, uid);
			user.put("phone", phone);
			return 1;
		});
		stub.on("user/security/banding_openid", r -> {
			long uid = WalletPaths.userId(stub, r);
			WalletPaths.checkPassword(WalletPaths.wallet(uid), r);
			String openid = openid(r.get("openid"));
			if (openid == null || openid.length() == 0) {
				throw new ApiStub.ApiError(3011, "微信授权失败");
			}
			Long owner = AccountPaths.openids.get(openid);
			if (owner != null && owner != uid) {
				throw new ApiStub.ApiError(3014, "该微信已绑定其他帐号");
			}
			AccountPaths.openids.put(openid, uid);
			stub.users.get(uid).put("unionid", r.get("unionid"));
			return 1;
		});
	}

	/** The openid the app sends DES-encrypted (key and iv as the app's DesEncryptor), or null. */
	static String openid(String sent) {
		try {
			byte[] key = "CHANGEME".getBytes("UTF-8");
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
					.generateSecret(new javax.crypto.spec.DESKeySpec(key)), new javax.crypto.spec.IvParameterSpec(key));
			return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(sent)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** create / destroy of one kind of relation to target_userid. */
	static void relation(final ApiStub stub, String path, final Map<Long, Set<Long>> map) {
		stub.on(path + "/create", r -> {
			long uid = WalletPaths.userId(stub, r);
			long other = target(stub, r, "target_userid", -1);
			if (other == uid) {
				throw new ApiStub.ApiError(3012, "不能对自己操作");
			}
			return setOf(map, uid).add(other) ? 1 : 0;
		});
		stub.on(path + "/destroy", r -> setOf(map, WalletPaths.userId(stub, r))
				.remove(target(stub, r, "target_userid", -1)) ? 1 : 0);
	}

	/** The text as a QR code (zxing), black on white, as a PNG. */
	static byte[] codeImage(String text) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (WriterException | java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
