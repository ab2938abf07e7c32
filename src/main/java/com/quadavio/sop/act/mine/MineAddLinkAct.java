/*
 * Collects a title and an address, offers an optional picture through a dialog, and uploads them
 * to "user/links/create". The add button only validates and shows the dialog; the dialog's album,
 * confirm and close listeners drive the rest, and the confirm path ends in confirm(). The picture
 * arrives through the shared BitmapLoader.imageItems list, which onResume reads. The server's
 * reply is parsed into a LinkBean and becomes the activity result.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.LinkBean;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;

/**
 * Adds a link with a title and, picked from the album, a picture; the new link goes back to
 * MineLinkAct as "linkbean".
 */
public class MineAddLinkAct extends ThemeActivity implements View.OnClickListener, ResultListener {
	Dialog dialog;
	EditText titleInput;
	EditText urlInput;
	ImageView picView;
	/**
	 * Null until a picture is picked. If it is still null, confirm uploads without a pic part.
	 */
	Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_add_link);
		setTopTitle("添加链接");
		titleInput = (EditText) findViewById(R.id.et_title);
		urlInput = (EditText) findViewById(R.id.et_url);
		picView = (ImageView) findViewById(R.id.iv_pic);
		findViewById(R.id.btn_add).setOnClickListener(this);

		// Built once here and shown again on each valid add click.
		dialog = new Dialog(this, R.style.dialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_add_link, null);
		dialog.setContentView(view);
		view.findViewById(R.id.btn_album).setOnClickListener(new MineAddLinkAlbumClickListener(this));
		view.findViewById(R.id.window_ok).setOnClickListener(new MineAddLinkConfirmClickListener(this));
		view.findViewById(R.id.window_close).setOnClickListener(new AddLinkDismissListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The album screen leaves the picked picture in BitmapLoader.imageItems.
		if (BitmapLoader.imageItems.size() > 0) {
			picture = BitmapLoader.imageItems.get(0).getBitmap();
			picView.setImageBitmap(picture);
			// Clearing the list keeps the same picture from being taken again on the next resume.
			BitmapLoader.imageItems.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed before the empty check, so input of only spaces counts as empty.
		// The title is checked first.
		if (titleInput.getText().toString().trim().length() == 0) {
			showToast("请输入链接标题");
		} else if (urlInput.getText().toString().trim().length() == 0) {
			showToast("请输入链接地址");
		} else {
			dialog.show();
		}
	}

	void confirm() {
		RequestParams params = new RequestParams();
		params.put("linktitle", titleInput.getText().toString().trim());
		params.put("linkurl", urlInput.getText().toString().trim());
		if (picture != null) {
			// The picture goes in as a stream part, and the request is then sent through upload.
			params.put("pic", BitmapUtil.toInputStream(picture));
		}
		// The values are read from the fields again at this point, so edits made while the dialog
		// is open are included.
		new ApiClient(this).upload("user/links/create", params, this);
	}

	@Override
	public void onResponse(String url, String response) {
		// On failure the server's message is shown and the screen stays open for another try.
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() != 1) {
			showToast(item.getErr().getMsg());
			return;
		}
		LinkBean link = JsonUtil.parseObject(JsonUtil.toJson(item.getResult()), LinkBean.class);
		setResult(RESULT_OK, new Intent().putExtra("linkbean", link));
		finish();
	}
}
