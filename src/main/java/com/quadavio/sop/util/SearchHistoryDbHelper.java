/*
 * Stores search words in a single-table SQLite database and returns them newest first. addHistory
 * deletes any earlier row with the same word before inserting, so each word appears once and its
 * autoincrement _id records when it was last added. getHistoryCursor sorts by _id descending to
 * put that entry first.
 */
package com.quadavio.sop.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchHistoryDbHelper extends SQLiteOpenHelper {

	final String tableName ;
	
	public SearchHistoryDbHelper(Context context) {
		super(context, "community.db", null, 1);
		tableName = "community_search_hostory";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createSql = "CREATE TABLE " + tableName
				+ "(_id INTEGER primary key autoincrement" + ","
				+ "searchWord text)";
		db.execSQL(createSql);
	}

	/**
	 * The constructor fixes the version at 1, so this is never called. If the version is raised
	 * without adding steps here, the existing table is left as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	/**
	 * 清除所有历史记录
	 */
	public void clearHistory(){
		   SQLiteDatabase db = getWritableDatabase();
	        db.delete(tableName, null, null);
	        db.close();
	}

	/**
	 * 历史记录, 最近的在前
	 */
	public Cursor getHistoryCursor() {
		// The caller owns the returned cursor and must close it; the database itself stays open.
		return getReadableDatabase().query(tableName, null, null, null, null, null, "_id desc");
	}

	/**
	 * 添加一条历史记录, 同一个词只留最近的一条
	 */
	public void addHistory(String word) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(tableName, "searchWord = ?", new String[] { word });
		ContentValues values = new ContentValues();
		values.put("searchWord", word);
		db.insert(tableName, null, values);
	}
}
