/*
 * Reports screen metrics in pixels. The Activity-based getters cache the first non-zero value they
 * read in static fields and return it on every later call, so a value taken in one orientation or
 * window state stays for the whole process. A zero reading is not cached, so it is read again on
 * the next call. The getAppScreen methods instead read the application context's current display
 * metrics on every call.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.quadavio.sop.common.MyApplication;

public class ScreenUtils {

	private static int statusBarHeight = 0;

	private static int screenWidth = 0;

	private static int screenHeight = 0;
	private static float density = 0;

	/**
	 * 获取应用的状态栏高度
	 */

	public static int getStatusBarHeight(Activity activity) {

		if (statusBarHeight == 0) {
			Rect rect = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			// rect.top gives the status bar height only after the window has been laid out. Before
			// that it can be 0, which leaves the cache empty so a later call tries again.
			statusBarHeight = rect.top;

		}
		System.out.println("statusBarHeight is " + statusBarHeight);
		return statusBarHeight;
	}

	/**
	 * 获取到像素密率
	 * 
	 * @param activity
	 * @return
	 */
	public static float getDensity(Activity activity) {
		if (density == 0) {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		}
		return density;
	}

	/**
	 * 获取到屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenHeight(Activity activity) {
		if (screenHeight == 0) {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			screenHeight = metric.heightPixels; // 屏幕高度（像素）
		}
		return screenHeight;
	}

	/**
	 * 获取到屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		if (screenWidth == 0) {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		}
		return screenWidth;
	}
	
	
	/**
	 * 获得App的宽度  
	 * @return
	 */
	public static int getAppScreenWidth(){
		return 		MyApplication.getContext().getResources().getDisplayMetrics().widthPixels; 
	}
	
	/**
	 * 获得App的高度  
	 * @return
	 */
	public static int getAppScreenHeight(){
		return 		MyApplication.getContext().getResources().getDisplayMetrics().heightPixels; 
	}

}
