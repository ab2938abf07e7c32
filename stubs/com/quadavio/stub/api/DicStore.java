/*
 * Part of the API stand-in (see ApiStub): the dictionary that common/dic/query answers. Each part
 * adds its own keys with add(stub, json); objects are merged key by key, so parts may share a top key.
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class DicStore {

	public static final JSONObject dic = new JSONObject();

	private DicStore() {
	}

	static synchronized void add(ApiStub stub, String json) {
		merge(dic, JSON.parseObject(json));
		stub.on("common/dic/query", r -> dic);
	}

	private static void merge(JSONObject into, JSONObject from) {
		for (String key : from.keySet()) {
			Object v = from.get(key);
			if (v instanceof JSONObject && into.get(key) instanceof JSONObject) {
				merge(into.getJSONObject(key), (JSONObject) v);
			} else {
				into.put(key, v);
			}
		}
	}
}
