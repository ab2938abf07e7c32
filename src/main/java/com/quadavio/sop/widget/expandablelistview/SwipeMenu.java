/*
 * Collects the menu buttons as three lists kept in step, one entry per button, for the swipe row
 * to read.
 */
package com.quadavio.sop.widget.expandablelistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a swiped child row shows, filled by the list's MenuCreator.
 */
public class SwipeMenu {

    final Context context;
    /**
     * Entry i of titles, colors and widths describes the same button, so these lists are only
     * filled together by addMenuItem.
     */
    final List<String> titles = new ArrayList<String>();
    final List<Integer> colors = new ArrayList<Integer>();
    final List<Integer> widths = new ArrayList<Integer>();

    SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Adds a button with white title text on the given background colour, widthPx wide.
     */
    public void addMenuItem(String title, int backgroundColor, int widthPx) {
        titles.add(title);
        colors.add(backgroundColor);
        widths.add(widthPx);
    }
}
