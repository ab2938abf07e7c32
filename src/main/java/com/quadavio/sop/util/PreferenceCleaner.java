/*
 * Empties every key of the public_file preferences and writes the change synchronously with
 * commit.
 */
package com.quadavio.sop.util;

import android.content.Context;

/**
 * 清除缓存: 清空服务器数据的缓存(偏好文件 public_file); 登录信息不受影响
 */
public class PreferenceCleaner {
    private final Context context;

    public PreferenceCleaner(Context context) {
        this.context = context;
    }

    public void clear() {
        context.getSharedPreferences("public_file", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
