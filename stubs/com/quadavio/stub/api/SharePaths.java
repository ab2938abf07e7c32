/*
 * API stand-in paths for sharing: share links made per module (mi) and object (bi).
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class SharePaths {

    /** Link id to the share it names: mi, bi and the user who made it. */
    static final Map<Long, JSONObject> shares = new HashMap<Long, JSONObject>();

    static void register(final ApiStub stub) {
        stub.on("common/share/create", r -> link(stub, r.require("mi"), r.require("bi"), stub.user(r).get("userid")));
    }

    /** A new share link of the object bi of module mi, made by the user. */
    static String link(ApiStub stub, Object mi, Object bi, Object userid) {
        JSONObject share = new JSONObject();
        share.put("mi", mi);
        share.put("bi", bi);
        share.put("userid", userid);
        long id = stub.newId();
        synchronized (shares) {
            shares.put(id, share);
        }
        return stub.baseUrl() + "share/" + id;
    }
}
