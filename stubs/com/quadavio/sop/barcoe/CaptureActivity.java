/*
 * Stand-in for the QR code scanner, which needs a camera (a device, not rebuilt here): a plain
 * screen that says no camera can scan; back closes it.
 */
package com.quadavio.sop.barcoe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setText("扫一扫：没有可用的相机");
		setContentView(text);
	}
}
