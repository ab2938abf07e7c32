/*
 * Plain row holder. ImSender fills userid, status, username and portrait, and keeps id from a
 * found row.
 */
package com.quadavio.sop.act.im.rong.database;

/**
 * One row of UserInfosDao: the display name and portrait of a chat user or group. status holds
 * the kind (1 user, 2 discussion or group).
 */
public class UserInfos {
	public Long id;
	public String userid;
	public String username;
	public String portrait;
	public String status;
}
