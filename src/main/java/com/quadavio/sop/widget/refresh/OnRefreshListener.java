/*
 * Callback that SwipeToLoadLayout calls when a refresh starts.
 */
package com.quadavio.sop.widget.refresh;

public interface OnRefreshListener {
    void onRefresh();
}
