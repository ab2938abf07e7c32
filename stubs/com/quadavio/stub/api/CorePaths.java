/*
 * Part of the API stand-in (see ApiStub): the paths the core and the start use.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

final class CorePaths {

	/** The latest release of the app (versioncode 1 is the one built here). */
	static final JSONObject release = new JSONObject();
	/** The shared data dictionary. */
	static final JSONObject dictionary = new JSONObject();
	/** App messages reported by clients. */
	static final List<JSONObject> appMessages = new CopyOnWriteArrayList<JSONObject>();

	private CorePaths() {
	}

	static void register(final ApiStub stub) {
		release.put("versioncode", 1);
		release.put("forceversioncode", 0);
		release.put("versionname", "1.0");
		release.put("title", "版本更新");
		release.put("updatecontent", "");
		release.put("downloadurl", "");

		JSONObject user = new JSONObject();
		user.put("exchangelvdou", Arrays.asList(10, 50, 100, 500));
		user.put("exchangejindou", Arrays.asList(10, 50, 100, 500));
		dictionary.put("user", user);
		JSONObject bang = new JSONObject();
		bang.put("beandic", Arrays.asList(1, 10, 100));
		dictionary.put("bang", bang);
		JSONObject service = new JSONObject();
		service.put("userid", 10000L);
		service.put("nickname", "客服");
		service.put("unionid", "service");
		dictionary.put("userItem", service);
		dictionary.put("sysintrod", new JSONObject());

		stub.on("common/version", request -> release);

		stub.on("common/dic/query", request -> {
			JSONObject answer = (JSONObject) dictionary.clone();
			JSONObject introd = new JSONObject();
			introd.put("seller_guide_instrod", stub.baseUrl() + "guide/seller");
			answer.put("sysintrod", introd);
			return answer;
		});

		stub.on("common/appmsg/add", request -> {
			JSONObject msg = new JSONObject();
			msg.put("type", request.getInt("type", 0));
			msg.put("msg", request.require("msg"));
			msg.put("token", request.token);
			appMessages.add(msg);
			return 1;
		});

		stub.on("auth/phonecode/smsget", request -> {
			String phone = request.require("phone");
			request.require("areacode");
			String code = String.format("%06d", new Random().nextInt(1000000));
			stub.smsCodes.put(phone, code);
			return 1;
		});

		stub.on("head/upload", request -> {
			byte[] pic = request.files.get("pic");
			if (pic == null || pic.length == 0) {
				throw new ApiStub.ApiError(1001, "缺少图片");
			}
			String url = stub.saveFile(pic, "jpg");
			Long id = request.token == null ? null : stub.sessions.get(request.token);
			if (id != null && stub.users.containsKey(id)) {
				stub.users.get(id).put("imgurl", url);
				stub.users.get(id).put("imgmiddleurl", url);
			}
			JSONObject img = new JSONObject();
			img.put("small", url);
			img.put("large", url);
			img.put("index", 0);
			return img;
		});
	}
}
