/*
 * Maps UserInfos objects to and from rows of the USER_INFOS SQLite table through greenDAO's
 * AbstractDao. createTable must run before any read or write. The Properties ordinals fix the
 * column order that readEntity and bindValues both depend on: the key is at position 0 and the
 * four text columns follow it. On insert, the generated row id is written back into the entity, so
 * later updates and deletes can find the row by its key.
 */
package com.quadavio.sop.act.im.rong.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Chat display info kept on the device (ImSender's store). Rows are UserInfos.
 */
public class UserInfosDao extends AbstractDao<Object, Long> {

	public static final String TABLENAME = "USER_INFOS";

	public UserInfosDao(SQLiteDatabase db) {
		super(new DaoConfig(db, UserInfosDao.class));
	}

	public static void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS makes repeated calls harmless. Because _id is an INTEGER PRIMARY KEY,
		// SQLite fills it in when a row is inserted without an id.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME + " (_id INTEGER PRIMARY KEY, USERID TEXT, USERNAME TEXT, PORTRAIT TEXT, STATUS TEXT)");
	}

	/**
	 * Each ordinal must match the column's position in createTable, because readEntity reads each
	 * column at offset plus that position.
	 */
	public static class Properties {

		public final static Property idColumn = new Property(0, Long.class, "id",
				true, "_id");

		public final static Property userIdColumn = new Property(1, String.class,
				"userid", false, "USERID");

		public final static Property userNameColumn = new Property(2,
				String.class, "username", false, "USERNAME");

		public final static Property portraitColumn = new Property(3,
				String.class, "portrait", false, "PORTRAIT");

		public final static Property statusColumn = new Property(4, String.class,
				"status", false, "STATUS");

	};

	@Override
	protected Object readEntity(Cursor cursor, int offset) {
		UserInfos row = new UserInfos();
		readEntity(cursor, row, offset);
		return row;
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// A NULL key column gives null rather than a number, so a row without a key is not
		// mistaken for id 0.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected void readEntity(Cursor cursor, Object entity, int offset) {
		UserInfos row = (UserInfos) entity;
		// Columns are read relative to offset, so the same code works when this row sits inside a
		// wider cursor. For example, with offset 3 the user id comes from column 4.
		row.id = readKey(cursor, offset);
		row.userid = cursor.getString(offset + 1);
		row.username = cursor.getString(offset + 2);
		row.portrait = cursor.getString(offset + 3);
		row.status = cursor.getString(offset + 4);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Object entity) {
		UserInfos row = (UserInfos) entity;
		// Clearing first matters because the statement is reused. A field that is null this time
		// would otherwise keep the previous row's value; parameters left unbound are NULL.
		stmt.clearBindings();
		if (row.id != null) {
			stmt.bindLong(1, row.id);
		}
		// The order must match USERID, USERNAME, PORTRAIT, STATUS. Index i binds to parameter i +
		// 2 because parameter 1 is _id, so status (i = 3) goes to parameter 5.
		String[] values = { row.userid, row.username, row.portrait, row.status };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				stmt.bindString(i + 2, values[i]);
			}
		}
	}

	/**
	 * Copies SQLite's row id into the entity, so the entity carries its key once it has been
	 * inserted.
	 */
	@Override
	protected Long updateKeyAfterInsert(Object entity, long rowId) {
		((UserInfos) entity).id = rowId;
		return rowId;
	}

	@Override
	protected Long getKey(Object entity) {
		// A null entity gives a null key, and so does an entity whose id has not been set yet.
		return entity == null ? null : ((UserInfos) entity).id;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
