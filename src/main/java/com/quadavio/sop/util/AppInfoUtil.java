/*
 * Reads app and device details through the application singleton, and asks the system to install
 * an APK file. getDeviceInfo builds one semicolon-separated string from a fixed prefix, the
 * version name, build brand, model, OS release and device ID. It then caches that string in
 * deviceInfo so later calls reuse it.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quadavio.sop.common.MyApplication;

import java.io.File;

public class AppInfoUtil {

    public static void installApk(File file){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // A failure to start the installer is only printed, so callers get no signal that it
            // failed.
            e.printStackTrace();
        }
    }

    public static String deviceInfo;

    /**
     * Synchronized so concurrent first calls build the string only once; an empty cached value
     * counts as unset and is rebuilt.
     */
    public synchronized static String getDeviceInfo() {
        if(TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = buildDeviceInfo();
        }
        return deviceInfo;
    }

    public static String buildDeviceInfo() {
        String os = "DemoApp Android:";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        StringBuilder builder = new StringBuilder();
        // The result is the prefix immediately followed by the version name, then brand, model,
        // release and device ID, each after a semicolon.
        builder.append(os).append(getVersionName()).append(";")
                .append(brand).append(";").append(model).append(";")
                .append(osVersion).append(";").append(getDeviceId());
        return builder.toString();
    }

    public static int getVersionCode(){
        // Stays 0 if the package lookup fails; getVersionName likewise falls back to an empty
        // string.
        int versionCode = 0;
        try {
            versionCode = MyApplication.getInstance().getPackageManager().
                    getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionCode;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(){
        String versionName = "";
        try {
            versionName = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager)MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

}
