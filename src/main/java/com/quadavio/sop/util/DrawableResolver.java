/*
 * Looks up drawable resource IDs by name, using Resources and a package name that init captures
 * once. Both fields start null, so init must run before getDrawableId.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.res.Resources;

public class DrawableResolver {

    private static Resources resources;

    private static String packageName;

    /** Set up once by the application. */
    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static int getDrawableId(String srcName){
        // getIdentifier returns 0 when no drawable with that name exists.
        return resources.getIdentifier(srcName, "drawable", packageName);
    }

}
