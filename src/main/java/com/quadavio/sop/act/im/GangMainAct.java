/*
 * Shows the live-broadcast screen with a tool button that toggles a full-screen popup menu. A
 * click on the tool button or on items 1 to 4 goes through showToolWindow, which dismisses the
 * popup if it is showing and otherwise inflates and shows a new one. Item 5 opens CastBeanAct. The
 * popupWindow field is the only state shared between these calls.
 */
package com.quadavio.sop.act.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.ScreenUtils;

public class GangMainAct extends ThemeActivity implements View.OnClickListener {
	ImageView hfImage;
	ImageView muteImage;

	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gang_main);

		setTopTitle("在线直播");

		hfImage = (ImageView) findViewById(R.id.img_hf);
		muteImage = (ImageView) findViewById(R.id.img_mute);

		hfImage.setOnClickListener(this);

		this.findViewById(R.id.tool).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool:
			showToolWindow();
			break;
		case R.id.item1:
			showToolWindow();
			break;
		case R.id.item2:
			showToolWindow();
			break;
		case R.id.item3:
			showToolWindow();
			break;
		case R.id.item4:
			showToolWindow();
			break;
		case R.id.item5:
			startActivity(new Intent(this, CastBeanAct.class));
			break;
		default:
			break;
		}
	}

	private void showToolWindow() {
		// Items 1 to 4 call this while the popup is up, so tapping any of them closes it.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {

			View view = getLayoutInflater().inflate(R.layout.gang_main_window, null);

			view.findViewById(R.id.item1).setOnClickListener(this);
			view.findViewById(R.id.item2).setOnClickListener(this);
			view.findViewById(R.id.item3).setOnClickListener(this);
			view.findViewById(R.id.item4).setOnClickListener(this);
			view.findViewById(R.id.item5).setOnClickListener(this);
			// Sized to the whole screen, so the popup covers the activity and its root view, which
			// gets its own click listener below, receives taps outside the items.
			popupWindow = new PopupWindow(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
			popupWindow.setContentView(view);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

			view.setOnClickListener(new PopupDismissListener(this));

		}
	}
}
