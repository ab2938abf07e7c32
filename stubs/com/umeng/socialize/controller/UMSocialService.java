/*
 * Stand-in for the umeng share/analytics SDK, a service that is not rebuilt here: only the members
 * the app calls. Nothing is sent anywhere; a share or sign-in ends as it would for a user who
 * cancels.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * One share or sign-in session. No platform app is reached: sign-in and sharing end cancelled by
 * the user (status 40000 for a share), and a removed sign-in reports 200.
 */
public class UMSocialService {

    /** The status the SDK gives a share that the user cancelled. */
    public static final int ST_CODE_CANCEL = 40000;

    final SocializeEntity entity = new SocializeEntity();
    String shareContent;

    /**
     * The descriptor is ignored in this stub.
     */
    UMSocialService(String descriptor) {
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /**
     * Reports a user cancel at once without reaching the platform, where the SDK would open that
     * platform's share flow.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_CANCEL, entity);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    /**
     * Always status 40000 with null info here, so no user's profile is ever returned.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(ST_CODE_CANCEL, null);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(200, entity);
    }
}
