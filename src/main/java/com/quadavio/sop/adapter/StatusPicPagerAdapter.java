/*
 * Supplies ViewPager pages, one per picture of a StatusesPic. Each page asks Universal Image
 * Loader for the URL made by appending the picture entry to the original-picture prefix. A
 * ProgressLoadingListener runs the page's spinner, and a PicClickListener forwards taps to the
 * listener set here. The inflated page view is itself the key object, so isViewFromObject compares
 * by equality and destroyItem removes it.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quadavio.sop.R;
import com.quadavio.sop.item.StatusesPic;

public class StatusPicPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private StatusesPic statuses;
	private DisplayImageOptions options;

	int targetWidth;
	OnPicClickListener listener;

	public StatusPicPagerAdapter(StatusesPic statuses, Context context) {
		inflater = LayoutInflater.from(context);
		this.statuses = statuses;
		// Empty or failed loads show a placeholder, and the old image is cleared before each load.
		// Files are cached on disk, and RGB_565 stores two bytes per pixel instead of four. EXIF
		// orientation is applied and images fade in over 500 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.plugin_camera_no_pictures)
				.showImageOnFail(R.drawable.plugin_camera_no_pictures)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(500)).build();

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null statuses gives zero pages, so the pager shows nothing rather than failing.
		return statuses == null ? 0 : statuses.getPics().size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
				false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);

		ImageLoader
				.getInstance()
				.displayImage(
						statuses.getOriginalpic()
								+ statuses.getPics().get(position), imageView,
						options, new ProgressLoadingListener(this, spinner));

		imageLayout.setOnClickListener(new PicClickListener(this));
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null here and ignoring restoreState means no pager state is saved.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	public void setListener(OnPicClickListener listener) {
		this.listener = listener;
	}

	public interface OnPicClickListener {
		void onPageClick();
	}
}
