/*
 * Fills a photo-picking grid from a list of ImageItem, loading thumbnails through a BitmapCache. A
 * cell's toggle shows as checked when selectedItems contains the same object or holds an item with
 * an equal path. Taps on a toggle go to the OnItemToggleListener with the cell's position, the new
 * checked state and its choose button. The adapter never changes selectedItems itself, so the
 * caller updates the list and the grid.
 */
package com.quadavio.sop.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.quadavio.sop.R;
import com.quadavio.sop.util.BitmapCache;
import com.quadavio.sop.util.ImageItem;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
	final String tag = this.getClass().getSimpleName();
    private ArrayList<ImageItem> items;
    private ArrayList<ImageItem> selectedItems;
    private Context context;

    BitmapCache bitmapCache;
    /**
     * PhotoLoadCallback sets a bitmap only when its path matches the ImageView's tag.
     */
    BitmapCache.OnBitmapLoadedListener imageCallback = new PhotoLoadCallback(this);
    private DisplayMetrics metrics;

    private OnItemToggleListener selectListener;
    /**
     * The context must be an Activity, since it is cast to read the display metrics.
     */
    public PhotoGridAdapter(final Context context, ArrayList<ImageItem> items, ArrayList<ImageItem> selectedItems) {
        this.context = context;
        bitmapCache = new BitmapCache();
        this.items = items;
        this.selectedItems = selectedItems;

        metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean isPathSelected(String path){
    	// A null or empty path never matches; otherwise a linear scan compares each selected
    	// item's path string.
    	if(path != null && !path.equals("")){
    		for(ImageItem item : selectedItems){
    			if(path.equals(item.path)){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String photoPath = "camera_default";
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.chooseButton = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(items != null && items.size() > position){
        	photoPath = items.get(position).path;
        }
        // A path containing camera_default is treated as a placeholder entry, not a file.
        if(photoPath.contains("camera_default")){
        	holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        }else{
        	ImageItem item = items.get(position);
            // PhotoLoadCallback compares against this tag, so a recycled cell that has moved to
            // another photo drops a late bitmap.
            holder.imageView.setTag(item.path);
        	bitmapCache.loadBitmap(holder.imageView, item.thumbPath, item.path, imageCallback);
        }
        
        // The position goes in the tag because the listener reads it at click time; recycled cells
        // get their new position here.
        holder.toggleButton.setTag(position);
        holder.chooseButton.setTag(position);
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.chooseButton));
        // contains relies on ImageItem equality, while isPathSelected also catches a different
        // object for the same file path.
        if(selectedItems.contains(items.get(position)) || isPathSelected(items.get(position).path)){
            holder.toggleButton.setChecked(true);
            // The choose button follows the checked state and shows only for selected cells.
            holder.chooseButton.setVisibility(View.VISIBLE);
        }else{
            holder.toggleButton.setChecked(false);
            holder.chooseButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public Button chooseButton;
    }
    
    public void setSelectListener(OnItemToggleListener selectListener) {
		this.selectListener = selectListener;
	}
	
	/*
	 * Item选中事件
	 */
	private class ToggleClickListener implements View.OnClickListener {
		Button button;
		public ToggleClickListener(Button button) {
			this.button = button;
		}
		
		@Override
		public void onClick(View v) {
			if (v instanceof ToggleButton) {
				ToggleButton button = (ToggleButton) v;
				int position = (Integer) button.getTag();
				// Clicks with no listener, or with a position past the end of the list, are
				// ignored.
				if (items != null && selectListener != null && position < items.size()) {
					// isChecked already shows the new state, because ToggleButton flips itself
					// before onClick runs.
					selectListener.onToggle(button, position, button.isChecked(), this.button);
				}
			}
		}
	}
	
	public interface OnItemToggleListener {
		public void onToggle(ToggleButton toggleBtn, int position, boolean select, Button button);
	}
}
