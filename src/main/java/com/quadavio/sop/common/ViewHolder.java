/*
 * Row holder for list and grid adapters. The first time, obtain inflates a new row and stores the
 * holder as its tag; for a recycled row, it reuses the tag and updates the position. getView
 * caches child lookups by id, and the setter helpers return the holder so calls can be chained.
 */
package com.quadavio.sop.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.util.PicassoLoader;

/**
 * GridAdapter、ListAdapter使用的ViewHolder基类
 */
public class ViewHolder {
    private final SparseArray<View> views;
    private View rootView;
    private Context context;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how obtain finds this holder again when the row comes back as convertView.
        rootView.setTag(this);
    }


    public static ViewHolder obtain(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A non-null convertView has to come from obtain, or its tag will not be a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
            // On reuse only the position changes; the context and cached child views stay from the
            // first inflation.
            holder.position = position;
        }
        return holder;
    }


    public View getRootView() {

        return rootView;
    }

    public <T extends View> T getView(int viewId) {
        // A found view is stored in the SparseArray, so later calls for that id skip findViewById.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment.
        return (T) view;
    }


    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }


    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }



    public ViewHolder loadImage(int viewId, String url) {
        ImageView image = getView(viewId);
        // The image is loaded through PicassoLoader using the context the holder was created with.
        PicassoLoader.loadImage(context, url, image);
        return this;
    }
    public int getPosition() {
        return position;
    }


}
