/*
 * Reads the saved mall group id from the private "mall_type" preferences file and logs it; 0 is
 * returned when no id has been stored.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadavio.sop.util.LogUtil;

public class MallGroupStore {
	
	public static int getGroupId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mall_type", Context.MODE_PRIVATE);
		int tempId = prefs.getInt("groupId", 0);
		LogUtil.logObject("SharedIM tempgroupId"+tempId);
		return tempId;
	}

}
