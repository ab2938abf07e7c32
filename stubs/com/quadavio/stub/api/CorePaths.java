/*
 * Part of the API stand-in (see ApiStub): the paths the core and the start use. (common/version,
 * auth/phonecode/smsget and the country list are with the accounts, in AccountPaths; the image
 * uploads with the parts that upload, e.g. head/upload in MinePaths.)
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class CorePaths {

	/** App messages the clients reported (type, msg, the reporter's token). */
	static final List<JSONObject> appMessages = new CopyOnWriteArrayList<JSONObject>();

	private CorePaths() {
	}

	static void register(final ApiStub stub) {
		// the data dictionary: bean amounts offered for exchange and sale, the service account
		// every user has as a contact, and where the seller guide is
		DicStore.add(stub, "{user:{exchangelvdou:[10,50,100,500],exchangejindou:[10,50,100,500]},"
				+ "bang:{beandic:[1,10,100]},userItem:{userid:10000,nickname:'客服',unionid:'service'},"
				+ "sysintrod:{seller_guide_instrod:'" + stub.baseUrl() + "guide/seller'}}");

		stub.on("common/appmsg/add", request -> {
			JSONObject msg = new JSONObject();
			msg.put("type", request.getInt("type", 0));
			msg.put("msg", request.require("msg"));
			msg.put("token", request.token);
			appMessages.add(msg);
			return 1;
		});
	}
}
