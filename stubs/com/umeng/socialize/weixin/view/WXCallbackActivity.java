/*
 * Stand-in for the umeng share/analytics SDK, a service that is not rebuilt here: only the members
 * the app calls. Nothing is sent anywhere; a share or sign-in ends as it would for a user who
 * cancels.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat's answer screen: with no WeChat to answer, it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
