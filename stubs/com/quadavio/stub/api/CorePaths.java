/*
 * Part of the API stand-in (see ApiStub): the paths the core and the start use. (common/version,
 * auth/phonecode/smsget and the country list are with the accounts, in AccountPaths.)
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class CorePaths {

	/** App messages the clients reported (type, msg, the reporter's token). */
	static final List<JSONObject> appMessages = new CopyOnWriteArrayList<JSONObject>();

	private CorePaths() {
	}

	static void register(final ApiStub stub) {
		// the data dictionary: the service account every user has as a contact, and where the
		// seller guide, the FAQ and the feature pages are; each is a plain HTML page
		DicStore.add(stub, "{userItem:{userid:10000,nickname:'客服',unionid:'service'},"
				+ "sysintrod:{seller_guide_instrod:'" + stub.baseUrl() + "guide/seller',"
				+ "problem_instrod:'" + stub.baseUrl() + "guide/problem',"
				+ "func_instrod:'" + stub.baseUrl() + "guide/func'}}");
		for (String[] page : new String[][] {{"seller", "卖家指南"}, {"problem", "常见问题"}, {"func", "功能介绍"}}) {
			byte[] html = ("<html><head><title>" + page[1] + "</title></head><body><h1>" + page[1] + "</h1></body></html>")
					.getBytes(StandardCharsets.UTF_8);
			stub.on("guide/" + page[0], r -> new ApiStub.RawAnswer("text/html;charset=utf-8", html));
		}

		stub.on("common/appmsg/add", request -> {
			JSONObject msg = new JSONObject();
			msg.put("type", request.getInt("type", 0));
			msg.put("msg", request.require("msg"));
			msg.put("token", request.token);
			appMessages.add(msg);
			return 1;
		});

		// the avatar: kept and served back like the other uploads, and set as the user's picture
		stub.on("head/upload", request -> {
			JSONObject user = stub.user(request);
			String url = MinePaths.saveFile(stub, MinePaths.upload(request), "image/jpeg", ".jpg");
			user.put("imgurl", url);
			user.put("imgmiddleurl", url);
			JSONObject img = new JSONObject();
			img.put("small", url);
			img.put("large", url);
			return img;
		});
	}
}
