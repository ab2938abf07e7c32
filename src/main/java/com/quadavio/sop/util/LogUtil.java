/*
 * Logging gate: every method prints only while the static enabled flag is true (false by default),
 * and substitutes a fixed text for a null message.
 */
package com.quadavio.sop.util;

import android.util.Log;

public class LogUtil {

	public static boolean enabled=false;
	
	public static void logObject(Object obj){
		if(enabled){
			if(obj==null){
				Log.e("LogUtil","对象为null");
			}else{
				Log.e("LogUtil",obj.toString());
			}
		}
	}
	public static void logError(String tag,String msg){
		if(enabled){
			if(msg==null){
				Log.e(tag,"对象为null");
			}else{
				Log.e(tag,msg);
			}
		}
	}
	public static void logDebug(String tag,String msg){
		if(enabled){
			if(msg==null){
				Log.d(tag,"对象为null");
			}else{
				Log.d(tag,msg);
			}
		}
	}
}
