/*
 * Stand-in for the umeng share/analytics SDK, a service that is not rebuilt here: only the members
 * the app calls. Nothing is sent anywhere; a share or sign-in ends as it would for a user who
 * cancels.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }

    public interface SocializeClientListener {
        void onStart();

        void onComplete(int status, SocializeEntity entity);
    }
}
