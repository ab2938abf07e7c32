/*
 * Saves and reads login and country details in the private preferences file named "user". Each
 * save method writes two string keys in one editor and applies them asynchronously. Each getter
 * opens the same file and returns an empty string when its key is absent.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    /**
     * Both keys go into one edit, so they are applied together.
     */
    public static void saveUser(Context context, String phone, String pwd) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phone", phone);
        editor.putString("pwd", pwd);
        editor.apply();
    }

    public static void saveCountry(Context context,String country,String country_code) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("country",country);
        editor.putString("country_code",country_code);
        editor.apply();
    }

    public static String getPhone(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("phone", "");
    }

    public static String getPwd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("pwd", "");
    }

    /**
     * No save method here writes the photo key, and the same holds for invite_code, so these
     * getters return an empty string unless other code stores those keys.
     */
    public static String getPhoto(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("photo", "");
    }

    public static String getCountry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("country", "");
    }

    public static String getCountryCode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("country_code", "");
    }

    public static String getInviteCode(Context context){
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs.getString("invite_code", "");
    }

}
