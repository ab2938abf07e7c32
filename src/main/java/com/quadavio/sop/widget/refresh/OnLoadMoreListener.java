/*
 * Callback that SwipeToLoadLayout calls when a load starts.
 */
package com.quadavio.sop.widget.refresh;

public interface OnLoadMoreListener {
    void onLoadMore();
}
