/*
 * Exposes the generated TagCloudLayout attribute array through Styleable, so view code can read
 * its attributes by index.
 */
package com.quadavio.sop;

/**
 * Attribute ids of the app's own views, in the index order their readers use.
 */
public final class AttrRes {

    public static final class Styleable {
        /**
         * 0 spacing (dimension), 1 lineSpacing (dimension), 2 selectable (boolean), 3 count (integer).
         */
        public static final int[] TagCloudLayout = R.styleable.TagCloudLayout;
    }
}
