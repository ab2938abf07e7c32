/*
 * Plain bean for the credentials and profile handed back after signing in or registering: an
 * access token and a refresh token, the user id as text, two further tokens kept only as strings,
 * and the signed-in user's UserItem.
 */
package com.quadavio.sop.item;

/**
 * What the log in and register calls return.
 */
public class AuthToken {
	private String accesstoken;
	private String refreshtoken;
	/**
	 * Held as a String here, while UserItem keeps its userid as a long; this class does not keep
	 * the two in step.
	 */
	private String userid;
	private String rongyuntoken;
	private String liveRoomToken;
	private UserItem userinfo;

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getRefreshtoken() {
		return refreshtoken;
	}

	public void setRefreshtoken(String refreshtoken) {
		this.refreshtoken = refreshtoken;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRongyuntoken() {
		return rongyuntoken;
	}

	public void setRongyuntoken(String rongyuntoken) {
		this.rongyuntoken = rongyuntoken;
	}

	public String getLiveRoomToken() {
		return liveRoomToken;
	}

	public void setLiveRoomToken(String liveRoomToken) {
		this.liveRoomToken = liveRoomToken;
	}

	public UserItem getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserItem userinfo) {
		this.userinfo = userinfo;
	}
}
