/*
 * Writes the six session values in one commit and reads each one back through get, which turns a
 * missing value into "". Login state rests only on the access token being non-empty. Several
 * getters are other names for the same stored value.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in session, kept in the prefs file "session". Every getter gives "" when nothing is
 * saved. The role is the user's roleflag ("3" and "4" are the two seller mall types); the shop is
 * the master the user belongs to.
 */
public class SessionUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session", 0);
    }

    /**
     * A null argument removes its key, so the matching getter returns "" afterwards.
     */
    public static void saveSession(Context context, String accesstoken, String refreshtoken,
                                   String userid, String rongyuntoken, String roleflag, String masterid) {
        prefs(context).edit()
                .putString("accesstoken", accesstoken)
                .putString("refreshtoken", refreshtoken)
                .putString("userid", userid)
                .putString("rongyuntoken", rongyuntoken)
                .putString("roleflag", roleflag)
                .putString("masterid", masterid)
                .commit();
    }

    public static void clearSession(Context context) {
        // Clears every key, the shop and role included.
        prefs(context).edit().clear().commit();
    }

    private static String get(Context context, String key) {
        String value = prefs(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static String getToken(Context context) {
        return get(context, "accesstoken");
    }

    public static String getRongToken(Context context) {
        return get(context, "rongyuntoken");
    }

    /**
     * True for any non-empty access token; nothing here checks whether it is still valid.
     */
    public static boolean isLogin(Context context) {
        return getToken(context).length() > 0;
    }

    public static String getUserId(Context context) {
        return get(context, "userid");
    }

    /** The chat account is the user id. */
    public static String getAccount(Context context) {
        return getUserId(context);
    }

    public static String getUserRole(Context context) {
        return get(context, "roleflag");
    }

    /**
     * Role type and mall type both read roleflag, the same value as getUserRole.
     */
    public static String getRoleType(Context context) {
        return getUserRole(context);
    }

    public static String getMallType(Context context) {
        return getUserRole(context);
    }

    public static String getShopId(Context context) {
        return get(context, "masterid");
    }
}
