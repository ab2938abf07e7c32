/*
 * Holds a row view together with a flag telling whether that view is the convertView that was
 * passed in.
 */
package com.quadavio.sop.widget.expandablelistview;

import android.view.View;

/**
 * A row view from an ExpandableAdapterBase, and whether it is the convertView it was given.
 */
public class ExpandableViewResult {
    final View view;
    /**
     * true lets the adapter keep the swipe row around the reused view.
     */
    final boolean reused;

    public ExpandableViewResult(View view, boolean reused) {
        this.view = view;
        this.reused = reused;
    }
}
