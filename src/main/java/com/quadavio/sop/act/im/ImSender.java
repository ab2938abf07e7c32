/*
 * Keeps chat display names and portraits in a local SQLite table and looks them up by kind and id.
 * Every instance shares one static DAO, opened on the first construction. saveUserInfo updates or
 * inserts the row and, for users only, pushes it into RongIM's user cache. The update and send
 * methods all delegate to saveUserInfo, and queryUserInfo delegates to getUserInfo.
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.quadavio.sop.act.im.rong.database.UserInfos;
import com.quadavio.sop.act.im.rong.database.UserInfosDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * Display names and portraits for chat, kept on the device (UserInfosDao) and handed to the chat
 * kit. Type 1 is a user, type 2 a discussion or group.
 */
public class ImSender {
	/**
	 * Shared by every instance and created only once, under the class lock.
	 */
	private static UserInfosDao dao;

	public ImSender(Context context) {
		// Locking on the class stops two threads that construct at the same time from opening two
		// databases.
		synchronized (ImSender.class) {
			if (dao == null) {
				// The application context keeps the helper from holding whichever activity
				// constructed first. The database is version 1, and upgrading does nothing.
				dao = new UserInfosDao(new SQLiteOpenHelper(context.getApplicationContext(), "im_user_infos.db", null, 1) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						UserInfosDao.createTable(db);
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				}.getWritableDatabase());
			}
		}
	}

	UserInfos find(int type, String id) {
		// Matches both the user id and the kind, stored as its string, so type 1 matches status
		// "1". Only the first match is used.
		List<Object> rows = dao.queryBuilder().where(UserInfosDao.Properties.userIdColumn.eq(id),
				UserInfosDao.Properties.statusColumn.eq(String.valueOf(type))).list();
		return rows.isEmpty() ? null : (UserInfos) rows.get(0);
	}

	/** Null when nothing is kept for the id. */
	public UserInfo getUserInfo(int type, String id) {
		UserInfos row = find(type, id);
		// A portrait saved through saveUserInfo is never null, because a null URL is stored as an
		// empty string.
		return row == null ? null : new UserInfo(id, row.username, Uri.parse(row.portrait));
	}

	public UserInfo queryUserInfo(int type, String id) {
		return getUserInfo(type, id);
	}

	/** Keeps the name and portrait and shows them in chat at once. */
	public void saveUserInfo(int type, String id, String name, String portraitUrl) {
		UserInfos row = find(type, id);
		// A found row is reused with its id kept, so insertOrReplace overwrites it instead of
		// adding a second row for the same kind and id.
		if (row == null) {
			row = new UserInfos();
			row.userid = id;
			row.status = String.valueOf(type);
		}
		row.username = name;
		row.portrait = portraitUrl == null ? "" : portraitUrl;
		dao.insertOrReplace(row);
		// Only users (type 1) reach RongIM, and only when it has an instance. Discussions and
		// groups stay local.
		if (type == 1 && RongIM.getInstance() != null) {
			RongIM.getInstance().refreshUserInfoCache(getUserInfo(type, id));
		}
	}

	public void updateUserInfo(int type, String id, String name, String portraitUrl) {
		saveUserInfo(type, id, name, portraitUrl);
	}

	public void sendNotice(int type, String id, String name, String portraitUrl) {
		saveUserInfo(type, id, name, portraitUrl);
	}

	public void sendUserInfo(int type, String id, String name, String portraitUrl) {
		saveUserInfo(type, id, name, portraitUrl);
	}

	public void sendUpdate(int type, String id, String name, String portraitUrl) {
		saveUserInfo(type, id, name, portraitUrl);
	}

	public void clear() {
		// Deletes every kept row of every kind, so lookups return null until something is saved
		// again.
		dao.deleteAll();
	}
}
