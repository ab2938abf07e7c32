package com.quadavio.sop.util;

import android.content.res.Resources;

public class DrawableResolver {

    private static Resources resources;

    private static String packageName;

    public static int getDrawableId(String srcName){
        return resources.getIdentifier(srcName, "drawable", packageName);
    }

}
