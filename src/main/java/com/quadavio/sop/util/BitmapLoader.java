package com.quadavio.sop.util;

import java.util.ArrayList;

/**
 * The photos picked in the album and gallery, shared with the screen that asked for them, and the
 * count of their uploads still running.
 */
public class BitmapLoader {

    public static ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    public static int pendingCount = 0;
}
