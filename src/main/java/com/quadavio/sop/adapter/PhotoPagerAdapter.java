/*
 * Serves one PhotoPageFragment per Photo, built from the photo's URL. FragmentStatePagerAdapter
 * keeps only nearby fragments alive and saves the state of the others.
 */
package com.quadavio.sop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quadavio.sop.act.mine.PhotoImagePagerAct;
import com.quadavio.sop.item.Photo;

import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	private List<Photo> photos;

	public PhotoPagerAdapter(FragmentManager fm, List<Photo> photos) {
		super(fm);
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Fragment getItem(int position) {
		Photo photo = photos.get(position);
		return PhotoImagePagerAct.PhotoPageFragment.newInstance(photo.getUrl());
	}
}
