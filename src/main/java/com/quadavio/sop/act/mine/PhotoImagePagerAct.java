/*
 * Reads the photo list and start index from the intent, builds a ViewPager over PhotoPagerAdapter
 * and sets the counter for the start page. Each page is a PhotoPageFragment that loads its url
 * through Universal Image Loader and offers a one-item menu on long press. Saving copies the file
 * the loader has already written to its disk cache, so nothing is downloaded again.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadavio.sop.R;
import com.quadavio.sop.adapter.PhotoPagerAdapter;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.util.DisplayOptions;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.ListDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Photos one per page, opened at "index" of the "photo" list, with an "i/N" counter; a long press
 * offers to save the photo.
 */
public class PhotoImagePagerAct extends FragmentActivity {
	TextView indicatorText;
	/**
	 * Size of the photo list; 0 when the extra is missing.
	 */
	int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pager);
		ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra("photo");
		if (photos == null) {
			// A missing extra becomes an empty list, so the adapter and the size still work.
			photos = new ArrayList<>();
		}
		int index = getIntent().getIntExtra("index", 0);
		totalCount = photos.size();
		indicatorText = (TextView) findViewById(R.id.tv_indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), photos));
		pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		pager.setCurrentItem(index);
		// The counter is 1-based: index 2 of 5 photos shows "3/5".
		indicatorText.setText(index + 1 + "/" + totalCount);
	}

	public static class PhotoPageFragment extends Fragment {
		ProgressBar progressBar;
		Dialog menuDialog;
		String imageUrl;

		/**
		 * The url is kept in the arguments bundle, so the framework restores it when it recreates
		 * the fragment.
		 */
		public static PhotoPageFragment newInstance(String url) {
			PhotoPageFragment fragment = new PhotoPageFragment();
			Bundle args = new Bundle();
			args.putString("url", url);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_photo_page, container, false);
			imageUrl = getArguments().getString("url");
			progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
			ImageView image = (ImageView) view.findViewById(R.id.iv_photo);
			ArrayList<String> options = new ArrayList<>();
			options.add("保存图片");
			// Built once per view; PhotoMenuItemClick receives the choice of its single save
			// entry.
			menuDialog = ListDialog.create(getActivity(), options, new PhotoMenuItemClick(this));
			image.setOnLongClickListener(new PhotoLongClickListener(this));
			ImageLoader.getInstance().displayImage(imageUrl, image, DisplayOptions.create(),
					new PhotoImageLoadListener(this));
			return view;
		}

		/** Copies the photo from the image cache to the storage folder. */
		void saveImage(String url) {
			// A null url, or one not yet in the disk cache, means the image has not finished
			// loading, so nothing is copied.
			File cached = url == null ? null : ImageLoader.getInstance().getDiskCache().get(url);
			if (cached == null || !cached.exists()) {
				ToastUtil.showToast("图片还没加载完成");
				return;
			}
			// Example: a cached file named abc is saved as stbl_abc.jpg in the storage folder, so
			// saving the same photo twice targets the same name.
			File target = new File(FileUtil.getStorageDir(), "stbl_" + cached.getName() + ".jpg");
			try {
				FileUtil.copyFile(cached, target);
				ToastUtil.showToast("图片已保存到" + target.getAbsolutePath());
			} catch (IOException e) {
				ToastUtil.showToast("保存失败");
			}
		}
	}
}
