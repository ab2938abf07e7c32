/*
 * Makes a GridView from this view's own XML attributes and places it between the pull rows of
 * PullToRefreshBase.
 */
package com.quadavio.sop.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView with pull-down refresh and pull-up load. The grid takes the XML attributes (columns,
 * spacing) given to this view.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        // The grid is made from the same attributes, so it would also get this view's id; clearing
        // it keeps the id on this view only.
        grid.setId(NO_ID);
        return grid;
    }
}
