/*
 * Part of the API stand-in (see ApiStub): the chat paths. Applications between users, the
 * friends they make (with masters and apprentices), discussions (chat groups, whose members it
 * hands to the chat stand-in io.rong.imlib.LocalCloud), user look-ups, gifts and bean red packets
 * paid from the wallet (WalletPaths).
 */
package com.quadavio.stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.LocalCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.ContactNotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatPaths {
	static final String[] APPLY_GROUPS = { "", "拜师申请", "好友申请" };
	/** relationflag of a friend: the user's master, or one of its apprentices. */
	static final int RELATION_MASTER = 1, RELATION_STUDENT = 2;
	/** Applications by id: applyid, fromid, toid, applytype, applymsg, applystate (0 open, 1 accepted, 2 refused). */
	static final Map<Long, JSONObject> applies = new LinkedHashMap<Long, JSONObject>();
	/** Each user's friends. */
	static final Map<Long, Set<Long>> friends = new LinkedHashMap<Long, Set<Long>>();
	/** Discussions by id: groupid, groupname, ownerid, members. */
	static final Map<Long, JSONObject> discussions = new LinkedHashMap<Long, JSONObject>();
	/** The gift catalogue: giftid, giftname, giftimg, value, currencytype (as WalletPaths' kinds). */
	static final JSONArray gifts = JSONArray.parseArray("[{giftid:1,giftname:'鲜花',giftimg:'',value:10,currencytype:2},"
			+ "{giftid:2,giftname:'蛋糕',giftimg:'',value:5,currencytype:1},{giftid:3,giftname:'跑车',giftimg:'',value:100,currencytype:1}]");
	/** Bean red packets cast: hongbaoid, userid, amount, qty, hongbaodesc. */
	static final List<JSONObject> hongbaos = new ArrayList<JSONObject>();
	static ApiStub stub;

	private ChatPaths() {
	}

	static void register(final ApiStub stub) {
		ChatPaths.stub = stub;
		LocalCloud.useTokens(AccountPaths.chatTokens);
		stub.on("user/data/query", r -> {
			stub.user(r);
			JSONArray list = new JSONArray();
			for (String id : r.require("touserids").split(",")) {
				JSONObject card = card(Long.parseLong(id.trim()));
				if (card != null) {
					list.add(card);
				}
			}
			return exParams(list);
		});
		stub.on("im/relation/apply/join", r -> {
			JSONObject me = stub.user(r);
			long from = me.getLongValue("userid");
			long to = Long.parseLong(r.require("touserid"));
			if (to == from || !stub.users.containsKey(to)) {
				throw new ApiStub.ApiError(1002, "用户不存在");
			}
			synchronized (applies) {
				for (JSONObject a : applies.values()) {
					if (a.getLongValue("fromid") == from && a.getLongValue("toid") == to && a.getIntValue("applystate") == 0) {
						throw new ApiStub.ApiError(1003, "已经申请过了");
					}
				}
				JSONObject a = new JSONObject();
				a.put("applyid", stub.newId());
				a.put("fromid", from);
				a.put("toid", to);
				a.put("applytype", r.getInt("applytype", 2));
				a.put("applymsg", r.get("applymsg") != null ? r.get("applymsg") : "我是" + me.getString("nickname"));
				a.put("applystate", 0);
				applies.put(a.getLong("applyid"), a);
				LocalCloud.send(String.valueOf(from), Conversation.ConversationType.PRIVATE, String.valueOf(to),
						ContactNotificationMessage.obtain(a.getString("applymsg"), a.getString("applyid")));
				return a.getLong("applyid");
			}
		});
		stub.on("im/relation/apply/show", r -> {
			long me = stub.user(r).getLongValue("userid");
			Map<Integer, JSONObject> groups = new LinkedHashMap<Integer, JSONObject>();
			synchronized (applies) {
				for (JSONObject a : applies.values()) {
					if (a.getLongValue("toid") != me) {
						continue;
					}
					int type = a.getIntValue("applytype");
					JSONObject g = groups.get(type);
					if (g == null) {
						g = new JSONObject();
						g.put("groupname", type > 0 && type < APPLY_GROUPS.length ? APPLY_GROUPS[type] : "其他申请");
						g.put("groupmembers", new JSONArray());
						groups.put(type, g);
					}
					JSONObject item = new JSONObject();
					item.put("applyid", a.get("applyid"));
					item.put("applystate", a.get("applystate"));
					item.put("applymsg", a.get("applymsg"));
					item.put("fromuser", card(a.getLongValue("fromid")));
					g.getJSONArray("groupmembers").add(item);
				}
			}
			return new ArrayList<JSONObject>(groups.values());
		});
		stub.on("im/relation/apply/handle", r -> {
			JSONObject a = myApply(r);
			int result = r.getInt("handleresult", 0);
			if (a.getIntValue("applystate") != 0 || (result != 1 && result != 2)) {
				throw new ApiStub.ApiError(1004, "申请已处理");
			}
			a.put("applystate", result);
			if (result == 1) {
				befriend(a.getLongValue("fromid"), a.getLongValue("toid"));
			}
			return result;
		});
		stub.on("im/relation/apply/destroy", r -> {
			JSONObject a = myApply(r);
			synchronized (applies) {
				applies.remove(a.getLong("applyid"));
			}
			return a.getLong("applyid");
		});
		stub.on("im/relation/show", r -> {
			JSONObject me = stub.user(r);
			long id = me.getLongValue("userid");
			Map<Long, Integer> relations = new LinkedHashMap<Long, Integer>();
			if (r.getInt("hasself", 0) == 1) {
				relations.put(id, 0);
			}
			if (me.getLongValue("masterid") != 0) {
				relations.put(me.getLongValue("masterid"), RELATION_MASTER);
			}
			for (JSONObject u : stub.users.values()) {
				if (u.getLongValue("masterid") == id) {
					relations.put(u.getLongValue("userid"), RELATION_STUDENT);
				}
			}
			synchronized (friends) {
				if (friends.containsKey(id)) {
					for (Long f : friends.get(id)) {
						if (!relations.containsKey(f)) {
							relations.put(f, 0);
						}
					}
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Long, Integer> e : relations.entrySet()) {
				JSONObject card = card(e.getKey());
				card.put("relationflag", e.getValue());
				list.add(card);
			}
			return list;
		});
		stub.on("user/gift/show", r -> {
			stub.user(r);
			return gifts;
		});
		stub.on("im/gift/send", r -> {
			JSONObject me = stub.user(r);
			long to = r.getLong("businessid", -1);
			JSONObject gift = null;
			for (Object g : gifts) {
				if (((JSONObject) g).getIntValue("giftid") == r.getInt("giftid", 0)) {
					gift = (JSONObject) g;
				}
			}
			if (gift == null || to == me.getLongValue("userid") || !stub.users.containsKey(to)) {
				throw new ApiStub.ApiError(1008, "礼物或用户不存在");
			}
			int kind = gift.getIntValue("currencytype");
			long value = gift.getLongValue("value");
			WalletPaths.Wallet w = WalletPaths.wallet(me.getLongValue("userid"));
			WalletPaths.Wallet t = WalletPaths.wallet(to);
			synchronized (WalletPaths.class) {
				WalletPaths.checkPassword(w, r);
				if (kind == WalletPaths.BALANCE ? w.amounts < value : w.beans[kind] < value) {
					throw new ApiStub.ApiError(2005, "余额不足");
				}
				if (kind == WalletPaths.BALANCE) {
					w.amounts -= value;
					t.amounts += value;
				} else {
					w.beans[kind] -= value;
					t.beans[kind] += value;
					t.addup[kind] += value;
				}
				WalletPaths.record(w, kind, 1, value, "送礼物" + gift.getString("giftname"));
				WalletPaths.record(t, kind, 0, value, me.getString("nickname") + "送的" + gift.getString("giftname"));
			}
			return 1;
		});
		stub.on("hongbao/send", r -> {
			JSONObject me = stub.user(r);
			long amount = r.getLong("amount", 0);
			int qty = r.getInt("qty", 0);
			if (amount <= 0 || qty <= 0 || qty > amount) {
				throw new ApiStub.ApiError(1009, "撒豆数量须不少于份数");
			}
			WalletPaths.Wallet w = WalletPaths.wallet(me.getLongValue("userid"));
			synchronized (WalletPaths.class) {
				WalletPaths.checkPassword(w, r);
				if (w.beans[WalletPaths.GREEN] < amount) {
					throw new ApiStub.ApiError(2005, "绿豆不足");
				}
				w.beans[WalletPaths.GREEN] -= amount;
				WalletPaths.record(w, WalletPaths.GREEN, 1, amount, "撒豆");
			}
			JSONObject h = new JSONObject();
			h.put("hongbaoid", stub.newId());
			h.put("userid", me.getLongValue("userid"));
			h.put("amount", amount);
			h.put("qty", qty);
			h.put("hongbaodesc", r.get("hongbaodesc"));
			synchronized (hongbaos) {
				hongbaos.add(h);
			}
			return h.getLong("hongbaoid");
		});
		stub.on("im/discussion/show", r -> {
			long me = stub.user(r).getLongValue("userid");
			if (r.get("groupid") != null) {
				return exParams(memberOf(r, me));
			}
			JSONArray list = new JSONArray();
			synchronized (discussions) {
				for (JSONObject d : discussions.values()) {
					if (d.getJSONArray("members").contains(me)) {
						list.add(d);
					}
				}
			}
			return exParams(list);
		});
		stub.on("im/discussion/update", r -> {
			JSONObject d = memberOf(r, stub.user(r).getLongValue("userid"));
			d.put("groupname", r.require("groupname").trim());
			return exParams(d);
		});
		stub.on("im/group/member/shutup", r -> {
			JSONObject d = memberOf(r, stub.user(r).getLongValue("userid"));
			if (d.getLongValue("ownerid") != stub.user(r).getLongValue("userid")) {
				throw new ApiStub.ApiError(1005, "只有创建者可以禁言");
			}
			String[] muted = r.require("memberids").split(",");
			for (String m : muted) {
				if (d.getJSONArray("members").contains(Long.parseLong(m.trim())) && !m.trim().equals(d.getString("ownerid"))) {
					LocalCloud.mute(d.getString("groupid"), m.trim());
				}
			}
			return muted.length;
		});
	}

	/** A new user, logged in: the log in answer (accesstoken, rongyuntoken, userid, userinfo ...). */
	public static JSONObject logIn(String nickname) {
		return AccountPaths.token(stub, AccountPaths.newUser(stub, "", nickname).getLongValue("userid"));
	}

	/** A discussion made by the server (the app has no screen that creates one); returns its id. */
	public static long createDiscussion(long ownerId, String name, long... memberIds) {
		JSONObject d = new JSONObject();
		d.put("groupid", stub.newId());
		d.put("groupname", name);
		d.put("ownerid", ownerId);
		JSONArray members = new JSONArray();
		members.add(ownerId);
		for (long m : memberIds) {
			members.add(m);
		}
		d.put("members", members);
		d.put("membercount", members.size());
		List<String> ids = new ArrayList<String>();
		for (Object m : members) {
			ids.add(String.valueOf(m));
		}
		LocalCloud.setMembers(d.getString("groupid"), ids);
		synchronized (discussions) {
			discussions.put(d.getLong("groupid"), d);
		}
		return d.getLongValue("groupid");
	}

	static JSONObject memberOf(ApiStub.Request r, long me) throws ApiStub.ApiError {
		JSONObject d;
		synchronized (discussions) {
			d = discussions.get(r.getLong("groupid", -1));
		}
		if (d == null || !d.getJSONArray("members").contains(me)) {
			throw new ApiStub.ApiError(1006, "讨论组不存在");
		}
		return d;
	}

	static JSONObject myApply(ApiStub.Request r) throws ApiStub.ApiError {
		long me = stub.user(r).getLongValue("userid");
		synchronized (applies) {
			JSONObject a = applies.get(r.getLong("applyid", -1));
			if (a == null || a.getLongValue("toid") != me) {
				throw new ApiStub.ApiError(1007, "申请不存在");
			}
			return a;
		}
	}

	static void befriend(long a, long b) {
		synchronized (friends) {
			for (long[] pair : new long[][] { { a, b }, { b, a } }) {
				Set<Long> set = friends.get(pair[0]);
				if (set == null) {
					set = new LinkedHashSet<Long>();
					friends.put(pair[0], set);
				}
				set.add(pair[1]);
			}
		}
	}

	/** What others may see of a user. */
	static JSONObject card(long id) {
		JSONObject u = stub.users.get(id);
		if (u == null) {
			return null;
		}
		JSONObject card = new JSONObject();
		card.put("userid", id);
		for (String key : new String[] { "nickname", "imgurl", "imgmiddleurl", "gender", "age", "cityname", "relationflag" }) {
			if (u.containsKey(key)) {
				card.put(key, u.get(key));
			}
		}
		return card;
	}

	static JSONObject exParams(Object value) {
		JSONObject o = new JSONObject();
		o.put("ex_params", value);
		return o;
	}
}
