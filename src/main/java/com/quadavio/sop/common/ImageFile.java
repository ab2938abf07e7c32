/*
 * Shows a grid of image folders through FolderAdapter, which is built with the Conversation read
 * from the launching intent. The activity adds itself to ActivityStack.activities. An optional
 * "maxNum" extra is passed on to the adapter, and a missing extra (-1) leaves the adapter's own
 * limit in place.
 */
package com.quadavio.sop.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.FolderAdapter;
import com.quadavio.sop.util.ActivityStack;

import io.rong.imlib.model.Conversation;

/**
 * 图片目录
 */
public class ImageFile extends ThemeActivity {

	GridView gridView;
	private FolderAdapter adapter;

	private Conversation conversation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		Intent intent=getIntent();
		// This must be read before initViews, because the adapter is constructed with it.
		conversation=(Conversation) intent.getParcelableExtra("conversation");
		setTopTitle(new Object[]{"相册"});
		initViews();
		ActivityStack.activities.add(this);
		int maxNum=intent.getIntExtra("maxNum", -1);
		// Only a real "maxNum" extra reaches the adapter; setMaxNum is called after initViews
		// because the adapter must exist first.
		if(-1!=maxNum){
			adapter.setMaxNum(maxNum);
		}
	}

	void initViews() {
		gridView = (GridView) findViewById(R.id.fileGridView);
		adapter = new FolderAdapter(this, conversation);
		gridView.setAdapter(adapter);
		View backBtn = findViewById(R.id.theme_top_banner_left);
		backBtn.setOnClickListener(new ImageFileCloseListener(this));
	}
}
