/*
 * Opens CommonWeb with the text currently shown in the tv_official_website TextView as the "url"
 * extra, so changing that label's text changes the page that opens.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.CommonWeb;

class OfficialWebClick implements View.OnClickListener {
	final AboutUsAct activity;

	OfficialWebClick(AboutUsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = ((TextView) activity.findViewById(R.id.tv_official_website)).getText().toString();
		Intent intent = new Intent(activity, CommonWeb.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
}
