/*
 * Shows a full-screen, swipeable pager of photos and lets the user delete them when they are
 * local. The pages come either from local paths in the shared BitmapLoader.imageItems or from
 * strings passed in the "urls" extra, and the pager starts on the page given by "ID". Each page is
 * a PhotoView filled through PicassoLoader. Delete removes the page at currentIndex from both
 * views and imageItems, so both lists must stay the same length and order. Deleting the only
 * remaining page clears imageItems, resets pendingCount, sends a "data.broadcast.action" broadcast
 * and closes.
 */
package com.quadavio.sop.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.widget.ListDialog;
import com.quadavio.sop.widget.PhotoView;
import com.quadavio.sop.widget.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class GalleryActivity extends ThemeActivity implements OnClickListener {
	private Intent launchIntent;
	private ViewPagerFixed viewPager;
	private Button backButton, deleteButton;
	private PhotoPagerAdapter adapter;
	/**
	 * Null when pages come from BitmapLoader.imageItems; otherwise it holds one entry per page, in
	 * page order.
	 */
	ArrayList<String> urls ; 
	private Context context;
	Dialog dialog;
	/**
	 * Index used by both delete paths into views and imageItems; it starts from the "ID" extra.
	 */
	int currentIndex = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		setTopTitle(new Object[]{"查看"});
		setRightImage(R.drawable.plugin_camera_del_state, this);
		context = this;
		backButton = (Button) findViewById(R.id.gallery_back);
		deleteButton = (Button) findViewById(R.id.gallery_del);

		backButton.setOnClickListener(new BackClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());

		launchIntent = getIntent();

		viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
		// Without a "urls" extra the pages come from the shared BitmapLoader.imageItems as local
		// paths. With it, the delete icon and button are hidden, because deleting edits imageItems by
		// index.
		urls = launchIntent.getStringArrayListExtra("urls");// 网络图片,显示URL
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		if (urls == null) {// 本地图片，显示path
			// One page per image item in the same order, so page i matches imageItems index i,
			// which delete relies on.
			for (int i = 0; i < BitmapLoader.imageItems.size(); i++) {
				addUrlView(BitmapLoader.imageItems.get(i).getPath());
			}
		}else{
			hideRightImage();
			deleteButton.setVisibility(View.GONE);
			for (int i = 0; i < urls.size(); i++) {// 网络图片,显示URL
				addUrlView(urls.get(i));
			}
		}

		// If neither source had entries, views stays null and the adapter reports a count of 0.
		adapter = new PhotoPagerAdapter(views);
		viewPager.setAdapter(adapter);
		// Defaults to 0; for example, ID 2 opens on the third page and sets currentIndex to 2.
		int ID = launchIntent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(ID);
		currentIndex = ID;

		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add("保存到手机");
		// Built once here with a single option; GalleryItemClickListener receives the choice.
		dialog = ListDialog.create(this, arrayList, new GalleryItemClickListener(this));
	}

	/**
	 * Created lazily by the add methods and handed to the adapter as the same list object, so
	 * delete edits the adapter's list directly and setViews only refreshes the count.
	 */
	private ArrayList<View> views = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> names = new ArrayList<String>();
	private OnLongClickListener longClickListener = new GalleryLongClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new GalleryPageListener(this);

	private void addBitmapView(Bitmap bitmap) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		PhotoView view = new PhotoView(this);
		view.setBackgroundColor(Color.BLACK);
		view.setImageBitmap(bitmap);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		views.add(view);
	}

	/**
	 * Unlike addBitmapView, this also attaches the long-press listener to the page.
	 */
	private void addUrlView(String url) {
		if (views == null) {
			views = new ArrayList<View>();
		}
		PhotoView view = new PhotoView(this);
		view.setBackgroundColor(Color.BLACK);
		loadImage(this, url, view);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		view.setOnLongClickListener(longClickListener);
		views.add(view);
	}

	private void loadImage(Context context, String imgUrl, ImageView imageview) {
		if (imgUrl != null) {
			if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
				PicassoLoader.loadImage(context, imgUrl, imageview);
			} else {
				PicassoLoader.loadImageFile(context, new File(imgUrl), imageview);
			}
		}
	}

	/**
	 * Caches the list size in count, so setViews must follow any change to the list or getCount
	 * goes stale.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		private int count = 0;
		private ArrayList<View> views;

		public PhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed) container).removeView((View) views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return count;
		}

		/**
		 * Adds the page view at child index 0. Any exception from addView is ignored, and the same
		 * view is still returned so isViewFromObject can match it.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPagerFixed) container).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public int getItemPosition(Object object) {
			// 重载getItemPosition方法，返回POSITION_NONE，就能实现动态删除、更新列表里的数据项了。
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void finish() {
		// RESULT_OK is set on every close: back, delete-all and system finish alike.
		Intent intent = new Intent();
		intent.putExtra("result", true);
		setResult(RESULT_OK);

		super.finish();
	}

	private class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class DeleteClickListener implements OnClickListener {// 删除当前照片
		@Override
		public void onClick(View v) {
			// With one page left, deleting means deleting everything, so the shared state is reset
			// and the activity closes.
			if (views.size() == 1) {// 相当于全部删除
				BitmapLoader.imageItems.clear();
				BitmapLoader.pendingCount = 0;
				Intent intent = new Intent("data.broadcast.action");
				sendBroadcast(intent);
				finish();
			} else {
				// For example, with 3 pages and currentIndex 1, this leaves 2. The pager's
				// children are cleared, and POSITION_NONE then makes the pager re-add each page
				// from the shortened list.
				BitmapLoader.imageItems.remove(currentIndex);
				BitmapLoader.pendingCount--;
				viewPager.removeAllViews();
				views.remove(currentIndex);
				 adapter.setViews(views);
				 adapter.notifyDataSetChanged();
			}
		
		}
	}

	/**
	 * The top-right icon runs the same delete as the delete button; it is hidden in "urls" mode at
	 * onCreate.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.theme_top_banner_right:
				if (views.size() == 1) {// 相当于全部删除
					BitmapLoader.imageItems.clear();
					BitmapLoader.pendingCount = 0;
					Intent intent = new Intent("data.broadcast.action");
					sendBroadcast(intent);
					finish();
				} else {
					BitmapLoader.imageItems.remove(currentIndex);
					BitmapLoader.pendingCount--;
					viewPager.removeAllViews();
					views.remove(currentIndex);
					adapter.setViews(views);
					adapter.notifyDataSetChanged();
				}
				break;
		}
		
	}

}
