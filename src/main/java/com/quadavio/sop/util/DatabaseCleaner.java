/*
 * Deletes every database the app context lists, by name, one after another.
 */
package com.quadavio.sop.util;

import android.content.Context;

/**
 * 清除缓存: 删除应用的所有数据库
 */
public class DatabaseCleaner {
    private final Context context;

    public DatabaseCleaner(Context context) {
        this.context = context;
    }

    public void clear() {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
