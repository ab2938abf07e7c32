/*
 * Stand-in for the umeng share/analytics SDK, a service that is not rebuilt here: only the members
 * the app calls. Nothing is sent anywhere; a share or sign-in ends as it would for a user who
 * cancels.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /**
     * Empty here, as is onPause: no session is recorded or sent, unlike umeng's agent.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
