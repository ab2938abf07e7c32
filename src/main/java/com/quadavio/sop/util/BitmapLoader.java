/*
 * Static state shared by the album, the gallery and the screen that asked for photos; unpick
 * removes one pick and lowers the pending upload count with it.
 */
package com.quadavio.sop.util;

import java.util.ArrayList;

/**
 * The photos picked in the album and gallery, shared with the screen that asked for them, and the
 * count of their uploads still running.
 */
public class BitmapLoader {

    public static ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    public static int pendingCount = 0;

    /**
     * Unpicks item, or the pick of the same path: each opening of the album holds new ImageItems,
     * while the picks may be those of an earlier opening. The count of loads goes down with it, as
     * where the gallery deletes a pick.
     */
    public static void unpick(ImageItem item) {
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem pick = imageItems.get(i);
            // A pick matches by identity, or by an equal path when item has one; only the first
            // match is removed, so a path picked twice needs two calls.
            if (pick == item || (item.path != null && item.path.equals(pick.path))) {
                imageItems.remove(i);
                pendingCount--;
                return;
            }
        }
    }
}
