/*
 * Turns the subclass's plain rows into the list's rows. Group rows are returned as they come. A
 * child row is wrapped in a swipe row, which is kept when the subclass reports that it reused the
 * content it was given. Each wrapped child is then bound to its position and told whether it may
 * be swiped.
 */
package com.quadavio.sop.widget.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of a SwipeMenuExpandableListView. Subclasses make the plain rows; child rows are put in
 * a swipe row that carries the list's menu.
 */
public abstract class ExpandableAdapterBase extends BaseExpandableListAdapter {

    /**
     * Set by the list's setAdapter; getChildView needs it, so this adapter only works once it has
     * been set on such a list.
     */
    SwipeMenuExpandableListView list;

    public abstract ExpandableViewResult getChildViewResult(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent);

    public abstract ExpandableViewResult getGroupViewResult(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent);

    public abstract boolean isGroupSelectable(int groupPosition);

    /**
     * Only clickable children can be swiped open to show the menu.
     */
    public abstract boolean isChildClickable(int groupPosition, int childPosition);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupViewResult(groupPosition, isExpanded, convertView, parent).view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Only a recycled swipe row can be reused, and the subclass is handed that row's inner
        // content as its convertView.
        SwipeMenuExpandableListView.SwipeRow row = convertView instanceof SwipeMenuExpandableListView.SwipeRow
                ? (SwipeMenuExpandableListView.SwipeRow) convertView : null;
        ExpandableViewResult result = getChildViewResult(groupPosition, childPosition, isLastChild,
                row == null ? null : row.content, parent);
        // A fresh view from the subclass needs a new swipe row, since the old row stays tied to
        // the old content.
        if (row == null || !result.reused) {
            row = list.new SwipeRow(result.view);
        }
        // Binding every time also closes any menu left open on a recycled row.
        row.bind(groupPosition, childPosition, isChildClickable(groupPosition, childPosition));
        return row;
    }
}
