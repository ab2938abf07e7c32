/*
 * Receives the result of the fragment's page request and merges it into the fragment's list. Both
 * indicators are stopped on every outcome, and isCancelled passes the fragment's destroyed flag to
 * the task.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.item.Currency;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;

/**
 * 加载数据的回调
 *
 */
class GreenBeanDetailLoadCallback implements
        WeakCallbackTask.ResultCallback<ArrayList<Currency>> {
    final GreenBeanDetailFragment fragment;

    GreenBeanDetailLoadCallback(GreenBeanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // Both indicators stop, since either a refresh or a load more may be running.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(ArrayList<Currency> data) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        // lastId 0 means a first page or a refresh: old items are cleared, and an empty page swaps
        // the list for tv_empty.
        if (fragment.lastId == 0) {
            fragment.items.clear();
            if (data.size() == 0) {
                fragment.getView().findViewById(R.id.tv_empty)
                        .setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
        }

        // On later pages, new rows are appended after the existing ones.
        fragment.items.addAll(data);
        // The adapter wraps fragment.items itself, so notifying is enough and no data is handed to
        // it.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isCancelled() {
        return fragment.destroyed;
    }
}
