/*
 * Keeps a list and one layout id. getView gets a ViewHolder from ViewHolder.obtain for the
 * position, hands it and the item to the subclass's bindView, then to the optional onItemBound
 * hook, and returns the holder's root view. The list methods change items and then notify the
 * view.
 */
package com.quadavio.sop.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List的Adapter的基类
 *
 * @param <T>
 *            Adapter中数据的类型
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {
	protected Activity activity;
	protected LayoutInflater inflater;
	protected List<T> items;
    protected final int layoutId;
	public BaseViewHolderAdapter(Activity activity, List<T> items, int layoutId) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.items = items;
        this.layoutId=layoutId;
	}

	public int getCount() {
		// A null list counts as empty here, but addItems and removeItem need a non-null one.
		return items == null ? 0 : items.size();
	}

	public void addItems(List<T> items2) {
		// Adds into the list that was passed in, so the caller's own list grows too.
		items.addAll(items2);
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps the reference; later addItems calls change this new list.
	 */
	public void setItems(List<T> items2) {
		this.items = items2;
		this.notifyDataSetChanged();
	}

	public void removeItem(int location) {
		items.remove(location);
		this.notifyDataSetChanged();
	}

	public T getItem(int location) {
		return items.get(location);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = createViewHolder(position,convertView,parent);
        bindView(viewHolder, getItem(position));
        onItemBound(viewHolder, getItem(position), position);
        return viewHolder.getRootView();
	}

	public void onItemBound(ViewHolder viewHolder, T item, int position) {
	}


    /**
     * 由子类实现，为控件绑定数据
     *
     * @param viewHolder
     * @param data
     */
    public abstract void bindView(ViewHolder viewHolder, T data);

    private ViewHolder createViewHolder(int position, View convertView,
                                        ViewGroup parent) {
        return ViewHolder.obtain(activity, convertView, parent,
                layoutId, position);
    }
}
