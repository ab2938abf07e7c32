/*
 * Feeds a three-column photo grid whose cells can show a check mark. The checks list runs parallel
 * to photos, and every add path appends one false flag per photo. getView reads both lists by
 * position. In select mode a cell's mark follows its flag, and in any other mode marks are hidden.
 * Each bound cell gets a CheckableItemClickListener that reads and changes this adapter's mode,
 * checks, photos, context and listener directly.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.util.PicassoLoader;

import java.util.ArrayList;
import java.util.List;

public class CheckableGridAdapter extends BaseListAdapter {

	/**
	 * Only selectMode changes behaviour; setMode accepts any int, and every value other than 1
	 * acts as normal mode.
	 */
	final int normalMode = 0;
	final int selectMode = 1;
	int mode = normalMode;

	Context context;
	MyApplication app;
	int itemSize;
	FrameLayout.LayoutParams layoutParams;

	OnCheckChangedListener listener;
	List<Boolean> checks;
	List<Photo> photos;

	public CheckableGridAdapter(Context context) {
		this.context = context;
		app = (MyApplication) context.getApplicationContext();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Cells are square at a third of the screen width, e.g. 1080 px gives 360 px, with integer
		// division dropping any remainder.
		itemSize = width / 3;
		checks = new ArrayList<Boolean>();
		photos = new ArrayList<Photo>();
		layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
	}

	public void setPhotos(List<Photo> photos) {
		checks.clear();
		// The given list itself is kept, not a copy, so later additions through this adapter also
		// change the caller's list.
		this.photos = photos;
		for (int i = 0; i < photos.size(); i++) {
			checks.add(false);
		}
		notifyDataSetChanged();
	}

	public void addPhotos(List<Photo> photos) {
		this.photos.addAll(photos);
		for (int i = 0; i < photos.size(); i++) {
			checks.add(false);
		}
		notifyDataSetChanged();
	}

	public void addPhoto(Photo photo) {
		photos.add(photo);
		checks.add(false);
		notifyDataSetChanged();
	}

	public void setMode(int mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		CheckableViewHolder holder;
		if (v == null) {
			holder = new CheckableViewHolder();
			v = LayoutInflater.from(context).inflate(
					R.layout.gridview_check_img, null);
			holder.image = (ImageView) v.findViewById(R.id.grid_img);
			holder.check = (ImageView) v.findViewById(R.id.grid_check);
			v.setTag(holder);
		} else {
			holder = (CheckableViewHolder) v.getTag();
		}
		if (mode == selectMode) {
			if (checks.get(position)) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.GONE);
			}
		} else {
			holder.check.setVisibility(View.GONE);
		}

		Photo photo = photos.get(position);
		PicassoLoader.loadImageResized(context, photo.getUrl(), itemSize, itemSize,
				holder.image);
		// A new listener is set on every bind because a recycled cell may now stand for a
		// different position.
		v.setOnClickListener(new CheckableItemClickListener(this, position));

		return v;
	}

	public void setListener(OnCheckChangedListener listener) {
		this.listener = listener;
	}

	class CheckableViewHolder {
		ImageView image;
		ImageView check;
	}

	public interface OnCheckChangedListener {

		void onCheckChanged(List<Boolean> checks);
	}
}
