/*
 * Posts a runnable to run on the view's next animation frame; postOnAnimation needs API 16, which
 * the TargetApi annotation declares.
 */
package com.quadavio.sop.util;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class ViewPostUtil {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
