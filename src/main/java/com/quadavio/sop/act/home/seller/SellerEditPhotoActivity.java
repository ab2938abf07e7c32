/*
 * Pages through an editable list of photo entries, with position marking the one shown. Every move
 * away from a photo first saves its typed description through keepDescription. Deleting removes
 * the entry and redraws, and an empty list ends the page through done. Only done returns the list;
 * the back button finishes with no result, which drops every edit.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.model.ImageDescriptionInfo;
import com.quadavio.sop.util.PicassoLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑图片: the goods photos ("urls") from "position" on, one at a time: its text can be written, the
 * photo deleted, a tap on it shows the next. Done returns the list as "urls" with RESULT_OK.
 */
public class SellerEditPhotoActivity extends Activity implements View.OnClickListener {
    private ArrayList<ImageDescriptionInfo> photos;
    private int position;
    private ImageView photoView;
    private EditText descriptionEdit;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_edit_photo);
        // Unchecked cast of the serializable extra. A missing extra gives an empty list, which
        // makes showPhoto call done straight away.
        photos = (ArrayList<ImageDescriptionInfo>) getIntent().getSerializableExtra("urls");
        if (photos == null) {
            photos = new ArrayList<ImageDescriptionInfo>();
        }
        position = getIntent().getIntExtra("position", 0);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        titleView = (TextView) findViewById(R.id.tv_title);
        photoView.setOnClickListener(this);
        findViewById(R.id.top_left).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        showPhoto();
    }

    private void showPhoto() {
        if (photos.isEmpty()) {
            done();
            return;
        }
        // Clamps position into range. For example, deleting the last of three photos at position 2
        // leaves size 2 and position 1, and a starting position past the end lands on the last
        // photo.
        position = Math.max(0, Math.min(position, photos.size() - 1));
        ImageDescriptionInfo info = photos.get(position);
        titleView.setText((position + 1) + "/" + photos.size());
        String url = info.getImgurl();
        // Only http and https URLs load from the network. Anything else is treated as a local file
        // path, and a null URL leaves the old image in place.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            PicassoLoader.loadImage(this, url, photoView);
        } else if (url != null) {
            PicassoLoader.loadImageFile(this, new File(url), photoView);
        }
        descriptionEdit.setText(info.getDescription());
    }

    private void keepDescription() {
        if (!photos.isEmpty()) {
            // Writes into the entry object in the list, so done returns the edited descriptions
            // with it.
            photos.get(position).setDescription(descriptionEdit.getText().toString());
        }
    }

    private void done() {
        keepDescription();
        Intent data = new Intent();
        data.putExtra("urls", photos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                keepDescription();
                // Wraps to the first photo after the last, so position 2 of 3 goes to 0.
                position = (position + 1) % photos.size();
                showPhoto();
                break;
            case R.id.btn_delete:
                // The description typed for the removed photo is lost. position now points at the
                // next photo, or is clamped to the new last one.
                photos.remove(position);
                showPhoto();
                break;
            case R.id.button1:
                done();
                break;
            case R.id.top_left:
                // No setResult here, so the caller gets RESULT_CANCELED and none of the changes.
                finish();
                break;
        }
    }
}
