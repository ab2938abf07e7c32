/*
 * Fills a grid with square thumbnails of a photo list. The constructor fixes one cell size from
 * the display width, and getCount limits the cells. getView recycles each cell's view, sizes its
 * image, loads the resized picture into it, and gives the cell a click listener that knows its
 * position.
 */
package com.quadavio.sop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.ScreenUtils;

import java.util.List;

/**
 * Shows at most the first five photos, each a square sized from the screen width.
 */
public class PhotoPreviewGridAdapter extends BaseListAdapter {

	int itemSize;
	/**
	 * Gap in density-independent units; it is multiplied by the whole-number density and taken off
	 * a fifth of the screen width.
	 */
	int gap = 30;
	Activity activity;
	/**
	 * One params object of itemSize by itemSize is shared by every cell's image view.
	 */
	FrameLayout.LayoutParams layoutParams;

	List<Photo> photos;

	public PhotoPreviewGridAdapter(Activity activity, List<Photo> photos) {
		this.activity = activity;
		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The density is truncated before multiplying: a 1080-wide screen at density 3.0 gives 216
		// - 90 = 126.
		itemSize = width / 5 - (int) ScreenUtils.getDensity(activity) * gap;
		this.photos = photos;
		layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);

	}

	@Override
	public int getCount() {
		// Caps the grid at five cells even when more photos exist.
		return photos.size() <= 5 ? photos.size() : 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoGridViewHolder holder;
		if (convertView == null) {
			holder = new PhotoGridViewHolder();
			// Inflated without a parent, so the layout root's own params are dropped and the image
			// is sized by layoutParams instead.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.gridview_img, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (PhotoGridViewHolder) convertView.getTag();
		}
		Photo photo = photos.get(position);

		holder.image.setLayoutParams(layoutParams);
		
		// Width and height are both given as itemSize, matching the square cell.
		PicassoLoader.loadImageResized(activity, photo.getUrl(), itemSize, itemSize,
				holder.image);

		// Every cell opens the pager with the full list, not just the five shown.
		convertView.setOnClickListener(new PhotoItemClickListener(this,position));
		return convertView;
	}

	class PhotoGridViewHolder {
		ImageView image;
	}

}
