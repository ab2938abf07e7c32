/*
 * Fills banner pages with images from a list of URLs and keeps one inflated view per item index.
 * When there is more than one item, getCount reports 10000 times the item count so the pager can
 * keep scrolling. Each pager position is wrapped back into the item range before the cached view
 * is looked up. setItems replaces the URL list and reloads images into views that are already
 * cached.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.PicassoLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于显示Banner的Adapter
 */
public class BannerPagerAdapter extends PagerAdapter {
    /**
     * 内容数量，getCount()返回其10000倍用于假装无限滚动
     */
    int count;
    Context context;
    private LayoutInflater inflater;
    /**
     * Keyed by the wrapped index 0..count-1, so every pager position that wraps to the same index
     * shares one view; entries are never removed.
     */
    HashMap<Integer, View> views;
    ArrayList<String> items;

    public BannerPagerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        views = new HashMap<Integer, View>();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        this.count = items.size();
        // Views built for earlier items show the new items' images.
        for (Integer index : views.keySet()) {
            // Cached views whose index is past the end of the new list keep their old image.
            if (index < count) {
                PicassoLoader.loadImage(context, items.get(index), (ImageView) views.get(index).findViewById(R.id.image));
            }
        }
    }

    @Override
    public int getCount() {
        // With 3 items this returns 30000, which gives the pager room to scroll; with 1 item it
        // returns 1 and with 0 it returns 0, so there is nothing to scroll.
        return (count > 1 ? (count * 10000) : count);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = null;
        // 重新计算position的位置, 按count的范围
        while (position >= count) {
            // Repeated subtraction acts as a modulo; with count 3, position 7 becomes 4 and then
            // 1.
            position -= count;
        }

        layout = views.get(position);

        if (layout == null) {
            layout = inflater.inflate(R.layout.mall_banner_item,
                    container, false);

            final ImageView image = (ImageView) layout.findViewById(R.id.image);

            // The image is loaded here when the view is first built (setItems reloads it). Later
            // calls reuse the cached view.
            if (items != null) {
                PicassoLoader.loadImage(context, items.get(position), image);
            }

            views.put(position, layout);

        }

        // 每次生成view都检查是否有parent
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            // A cached view can still be attached from another pager position that wraps to the
            // same index, and addView throws on a view that already has a parent, so it is
            // detached first.
            parent.removeView(layout);
        }

        container.addView(layout);

        // The listener gets the wrapped index, not the raw pager position.
        layout.setOnClickListener(new PhotoPreviewClickListener(this, position));
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
         while (position >= count) {
         position -= count;
         }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so the page object and the view are the same
        // instance.
        return arg0.equals(arg1);
    }


}
