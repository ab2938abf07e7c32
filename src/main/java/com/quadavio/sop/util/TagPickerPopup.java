/*
 * Popup wheel of tag titles that returns the chosen Tag together with the caller's type value.
 * Each show call rebuilds the popup, replaces the stored tags and type, and fills the wheel with
 * titles in list order. On OK, onClick passes the tag at the wheel position to the callback, which
 * setCallback must supply first.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.dateselect.util.WheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.item.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签对话框
 */
public class TagPickerPopup implements OnClickListener {
	List<Tag> tags;
	WheelView wheel;
	PopupWindow popupWindow;
	TagCallback callback;
	/**
	 * Caller-supplied value, 1 by default, that is passed back unchanged with the selected tag.
	 */
	int type = 1;

	public interface TagCallback {
		void onTagSelected(Tag tag, int type);
	}

	@SuppressWarnings("deprecation")
	public void show(Context context, List<Tag> tags, int type) {
		this.tags = tags;
		this.type = type;

		View contentLayout = LayoutInflater.from(context).inflate(R.layout.wheel_text, null);
		contentLayout.measure(0, 0);
		popupWindow = new PopupWindow(contentLayout,
				LayoutParams.MATCH_PARENT, contentLayout.getMeasuredHeight(),
				true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentLayout.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentLayout.findViewById(R.id.window_ok).setOnClickListener(this);
		popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 1000);

		wheel = (WheelView)contentLayout.findViewById(R.id.text);
		List<String> textList = new ArrayList<String>();
		// Titles follow list order, so wheel index i maps to tags.get(i).
		for(int i=0; i<tags.size(); i++) {
			textList.add(tags.get(i).getTitle());
		}
		wheel.setAdapter(new WheelAdapter<String>(textList));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_cancel:
			popupWindow.dismiss();
			break;

		case R.id.window_ok:
			popupWindow.dismiss();
			
			int selectedIndex = wheel.getCurrentItem();
			callback.onTagSelected(tags.get(selectedIndex), type);
			break;

		default:
			break;
		}
	}

	public void setCallback(TagCallback callback) {
		this.callback = callback;
	}
}
