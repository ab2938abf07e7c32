/*
 * Shows a swipeable image pager with a one-based page counter. It is fed either by a StatusesPic
 * "pics" extra or by a string "list" extra, and "pics" wins when both are present. The page
 * listener and close-button listener receive this activity, and tapping a page closes it through
 * onPageClick.
 */
package com.quadavio.sop.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.ImagePagerAdapter;
import com.quadavio.sop.adapter.StatusPicPagerAdapter;
import com.quadavio.sop.item.StatusesPic;

import java.util.List;

public class ImagePagerAct extends Activity implements ImagePagerAdapter.OnPageClickListener, StatusPicPagerAdapter.OnPicClickListener {
	ViewPager pager;
	TextView indexText;
	int index;
	StatusesPic pics;
	/**
	 * Stays 0 when neither extra is present, and then the counter reads "1/0".
	 */
	int pageCount = 0;
	List<String> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_act);
		pager = (ViewPager) findViewById(R.id.item_pager);
		indexText = (TextView) findViewById(R.id.item_index);
		index = getIntent().getIntExtra("index", 0);
		pics = (StatusesPic) getIntent().getSerializableExtra("pics");
		list = getIntent().getStringArrayListExtra("list");
		// Only one adapter is set; with neither extra, the pager has no adapter and setCurrentItem
		// has nothing to select.
		if (pics != null) {
			pageCount = pics.getPics().size();
			StatusPicPagerAdapter adapter = new StatusPicPagerAdapter(pics, this);
			adapter.setListener(this);
			pager.setAdapter(adapter);
		} else if (list != null) {
			pageCount = list.size();
			ImagePagerAdapter adapter = new ImagePagerAdapter(list, this);
			adapter.setClickListener(this);
			pager.setAdapter(adapter);
		}
		pager.setCurrentItem(index);
		// The counter is one-based, e.g. index 0 of 3 pictures shows "1/3".
		indexText.setText(index + 1 + "/" + pageCount);
		pager.setOnPageChangeListener(new ImagePagerPageListener(this));

		findViewById(R.id.findpeople_tview_left).setOnClickListener(new ImagePagerCloseListener(this));
	}

	/**
	 * Called by either adapter when a page is tapped, and closes the viewer.
	 */
	@Override
	public void onPageClick() {
		finish();
	}
}
