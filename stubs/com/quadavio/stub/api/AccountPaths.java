/*
 * Part of the API stand-in (see ApiStub): accounts. Register (image captcha, SMS code), log in by
 * password or by an SMS code this stand-in issued, WeChat accounts by openid, sessions by
 * x-stbl-token (stub.sessions / stub.users), the chat token issued at log in, masters and invite
 * codes, password reset, the country list and the app's published version.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class AccountPaths {

	/** roleflag of a user with a shop (a master); others are plain users. */
	static final String ROLE_MASTER = "3";
	static final String ROLE_USER = "1";

	private static final SecureRandom random = new SecureRandom();
	/** phone -> user id */
	static final Map<String, Long> phones = new ConcurrentHashMap<String, Long>();
	/** user id -> md5 of the password */
	static final Map<Long, String> passwords = new ConcurrentHashMap<Long, String>();
	/** phone -> the last SMS code issued to it */
	static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** captcha id -> its text */
	static final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
	/** WeChat openid -> user id */
	static final Map<String, Long> openids = new ConcurrentHashMap<String, Long>();
	/** chat token issued at log in -> user id */
	static final Map<String, Long> chatTokens = new ConcurrentHashMap<String, Long>();
	/** the published version: versioncode, forceversioncode, title, versionname, updatecontent, and its file */
	static final JSONObject release = new JSONObject();
	static volatile byte[] releaseFile = new byte[0];
	/** the country list: name and phone prefix; a country's id is 9001 + its place (中国 9001) */
	static final String[][] countries = {{"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}, {"美国", "1"}, {"日本", "81"}};

	private AccountPaths() {
	}

	static void register(final ApiStub stub) {
		release.put("versioncode", 1);
		release.put("forceversioncode", 0);
		release.put("versionname", "1.0");
		if (phones.isEmpty()) {
			// the platform's first master, whose invite code lets the first users in
			JSONObject master = newUser(stub, "", "大咖");
			master.put("roleflag", ROLE_MASTER);
		}

		stub.on("common/countrycode/show", r -> {
			JSONArray list = new JSONArray();
			for (String[] c : countries) {
				JSONObject o = new JSONObject();
				o.put("id", 9001 + list.size());
				o.put("country", c[0]);
				o.put("prefix", c[1]);
				list.add(o);
			}
			return list;
		});
		stub.on("auth/vertifycode/get", r -> {
			String id = UUID.randomUUID().toString();
			String text = digits(4);
			captchas.put(id, text);
			ApiStub.RawAnswer answer = new ApiStub.RawAnswer("image/png", captcha(text));
			answer.headers.put("stbl_imgvertify_id", id);
			return answer;
		});
		stub.on("auth/phonecode/get", r -> {
			String phone = r.require("phone");
			String text = captchas.remove(r.require("randomid"));
			if (text == null || !text.equals(r.get("vertifycode"))) {
				throw new ApiStub.ApiError(2001, "图片验证码错误");
			}
			if (phones.containsKey(phone)) {
				throw new ApiStub.ApiError(2002, "该手机号已注册");
			}
			smsCodes.put(phone, digits(6));
			return 1;
		});
		stub.on("auth/phonecode/smsget", r -> {
			smsCodes.put(r.require("phone"), digits(6));
			return 1;
		});
		stub.on("v1/auth/user/register", r -> {
			String phone = r.require("phone");
			if (phones.containsKey(phone)) {
				throw new ApiStub.ApiError(2002, "该手机号已注册");
			}
			checkSmsCode(phone, r.get("verifycode"));
			String openid = r.get("authbusinessid");
			if (r.getInt("authtype", 0) == 1 && (openid == null || openids.containsKey(openid))) {
				throw new ApiStub.ApiError(2004, "该微信已绑定帐号");
			}
			JSONObject user = newUser(stub, phone, r.require("nickname"));
			long id = user.getLongValue("userid");
			passwords.put(id, r.require("pwd"));
			if (openid != null && r.getInt("authtype", 0) == 1) {
				openids.put(openid, id);
				user.put("unionid", openid);
			}
			long masterid = r.getLong("masterid", 0);
			if (masterid != 0) {
				bindMaster(stub, user, masterid);
			}
			return token(stub, id);
		});
		stub.on("auth/login", r -> {
			Long id = phones.get(r.require("phone"));
			if (id == null || !passwords.get(id).equals(r.get("pwd"))) {
				throw new ApiStub.ApiError(2005, "手机号或密码错误");
			}
			return token(stub, id);
		});
		stub.on("auth/smslogin/login", r -> {
			String phone = r.require("phone");
			Long id = phones.get(phone);
			if (id == null) {
				throw new ApiStub.ApiError(2006, "该手机号未注册");
			}
			checkSmsCode(phone, r.get("smscode"));
			return token(stub, id);
		});
		stub.on("auth/third/login", r -> {
			Long id = openids.get(r.require("authbusinessid"));
			return id == null ? new JSONObject() : token(stub, id);
		});
		stub.on("user/security/find_pwd", r -> {
			String phone = r.require("phone");
			Long id = phones.get(phone);
			if (id == null) {
				throw new ApiStub.ApiError(2006, "该手机号未注册");
			}
			checkSmsCode(phone, r.get("phonecode"));
			passwords.put(id, r.require("newpassword"));
			return 1;
		});
		stub.on("recommend/master/show", r -> {
			long self = stub.user(r).getLongValue("userid");
			int count = r.getInt("count", 10);
			int skip = (Math.max(r.getInt("page", 1), 1) - 1) * count;
			JSONArray list = new JSONArray();
			for (JSONObject u : stub.users.values()) {
				long id = u.getLongValue("userid");
				if (id == self || !ROLE_MASTER.equals(u.getString("roleflag")) || skip-- > 0) {
					continue;
				}
				if (list.size() == count) {
					break;
				}
				JSONObject master = new JSONObject();
				master.put("userview", u);
				JSONObject counts = new JSONObject();
				int tudi = 0;
				for (JSONObject other : stub.users.values()) {
					tudi += other.getLongValue("masterid") == id ? 1 : 0;
				}
				counts.put("tudi_count", tudi);
				counts.put("fans_count", 0);
				master.put("countview", counts);
				master.put("photoview", new JSONArray());
				list.add(master);
			}
			return list;
		});
		stub.on("user/master/bind", r -> {
			JSONObject user = stub.user(r);
			String code = r.require("invitecode");
			for (JSONObject master : stub.users.values()) {
				if (code.equals(master.getString("invitecode")) && ROLE_MASTER.equals(master.getString("roleflag"))
						&& master != user) {
					bindMaster(stub, user, master.getLongValue("userid"));
					return token(stub, user.getLongValue("userid"));
				}
			}
			throw new ApiStub.ApiError(2007, "邀请码无效");
		});
		stub.on("im/relation/baishi", r -> {
			JSONObject user = stub.user(r);
			bindMaster(stub, user, r.getLong("touserid", 0));
			return token(stub, user.getLongValue("userid"));
		});
		stub.on("common/version", r -> release);
		stub.on("common/apk/download", r -> new ApiStub.RawAnswer("application/vnd.android.package-archive", releaseFile));
	}

	/** Publishes a new version of the app: its file is served at the download address. */
	static void publish(ApiStub stub, int versioncode, int forceversioncode, String versionname, String content, byte[] file) {
		releaseFile = file;
		release.put("versioncode", versioncode);
		release.put("forceversioncode", forceversioncode);
		release.put("versionname", versionname);
		release.put("title", "发现新版本 " + versionname);
		release.put("updatecontent", content);
		release.put("downloadurl", stub.baseUrl() + "api/common/apk/download");
	}

	/** The SMS code must be the one issued to the phone; it can be used once. */
	static void checkSmsCode(String phone, String code) throws ApiStub.ApiError {
		if (code == null || !code.equals(smsCodes.get(phone))) {
			throw new ApiStub.ApiError(2003, "短信验证码错误");
		}
		smsCodes.remove(phone);
	}

	static JSONObject newUser(ApiStub stub, String phone, String nickname) {
		long id = stub.newId();
		JSONObject user = new JSONObject();
		user.put("userid", id);
		user.put("nickname", nickname);
		user.put("phone", phone);
		user.put("imgurl", "");
		user.put("roleflag", ROLE_USER);
		user.put("masterid", 0);
		user.put("invitecode", String.valueOf(id * 7 % 900000 + 100000));
		stub.users.put(id, user);
		if (phone.length() > 0) {
			phones.put(phone, id);
		}
		return user;
	}

	/** The user becomes the apprentice of a master, and gets a shop of its own. */
	static void bindMaster(ApiStub stub, JSONObject user, long masterid) throws ApiStub.ApiError {
		JSONObject master = stub.users.get(masterid);
		if (master == null || !ROLE_MASTER.equals(master.getString("roleflag")) || master == user) {
			throw new ApiStub.ApiError(2008, "师傅不存在");
		}
		user.put("masterid", masterid);
		user.put("roleflag", ROLE_MASTER);
	}

	/** A new session for the user: access token, chat token and the user. */
	static JSONObject token(ApiStub stub, long id) {
		JSONObject auth = new JSONObject();
		String access = UUID.randomUUID().toString();
		String chat = UUID.randomUUID().toString();
		stub.sessions.put(access, id);
		chatTokens.put(chat, id);
		auth.put("accesstoken", access);
		auth.put("refreshtoken", UUID.randomUUID().toString());
		auth.put("userid", String.valueOf(id));
		auth.put("rongyuntoken", chat);
		auth.put("liveRoomToken", UUID.randomUUID().toString());
		auth.put("userinfo", stub.users.get(id));
		return auth;
	}

	static String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	/** Digits 0-9 as 3x5 dots, row by row from the top left. */
	private static final int[] DIGITS = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29257, 31727, 31695};

	/** The captcha's text drawn on a small PNG (4 pixels a dot). */
	static byte[] captcha(String text) {
		BufferedImage image = new BufferedImage(16 * text.length() + 8, 28, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = DIGITS[text.charAt(i) - '0'];
			for (int dot = 0; dot < 15; dot++) {
				if ((glyph >> (14 - dot) & 1) == 1) {
					for (int px = 0; px < 16; px++) {
						image.setRGB(8 + i * 16 + dot % 3 * 4 + px % 4, 4 + dot / 3 * 4 + px / 4, 0x333333);
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
