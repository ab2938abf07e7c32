/*
 * Shows one folder's grid, built on the static photoList, and shares the pick list
 * BitmapLoader.imageItems with AlbumActivity, so picks made here show in the album's count. It
 * reads "maxNum" and "conversation" from the intent and sends picks with AlbumActivity.sendPick.
 * 完成 is left to UploadClickListener, while this class handles preview and back.
 */
package com.quadavio.sop.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.PhotoGridAdapter;
import com.quadavio.sop.util.ActivityStack;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;

import java.util.ArrayList;

import io.rong.imlib.model.Conversation;

/**
 * The photos of one album folder (photoList, set by the folder list), picked like in
 * AlbumActivity; 完成 hands the picks on through UploadClickListener.
 */
public class ShowAllPhoto extends ThemeActivity implements View.OnClickListener {

    /**
     * The adapter keeps the list object present at onCreate; replacing photoList later does not
     * reach an open screen.
     */
    public static ArrayList<ImageItem> photoList = new ArrayList<ImageItem>();

    int maxCount = 9;
    TextView countText;
    PhotoGridAdapter adapter;
    int index = 0;
    long delay = 500;
    /**
     * Its callback runs on the main thread, where this field is created with the activity.
     */
    Handler handler = new Handler(new ShowAllPhotoHandlerCallback(this));
    /**
     * The chat conversation the picks are sent into; null when they only go back to the caller.
     */
    Conversation uploadTask;
    private ShowAllPhotoReceiver updateReceiver = new ShowAllPhotoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_show_all_photo);
        setTopTitle(new Object[]{getIntent().getStringExtra("folderName")});
        // Default 9 when the extra is missing.
        maxCount = getIntent().getIntExtra("maxNum", maxCount);
        uploadTask = getIntent().getParcelableExtra("conversation");
        adapter = new PhotoGridAdapter(this, photoList, (ArrayList<ImageItem>) BitmapLoader.imageItems);
        adapter.setSelectListener(new ShowAllPhotoSelectListener(this));
        ((GridView) findViewById(R.id.show_all_grid)).setAdapter(adapter);
        countText = (TextView) findViewById(R.id.ok_count);
        // Unlike AlbumActivity, clicks on the count text do not come through onClick here.
        countText.setOnClickListener(new UploadClickListener(this));
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.show_all_back).setOnClickListener(this);
        registerReceiver(updateReceiver, new IntentFilter("data.broadcast.action"));
        updateSelectionCount();
    }

    void updateSelectionCount() {
        countText.setText(BitmapLoader.imageItems.size() + "/" + maxCount + ")");
        // Disabled with no picks, which keeps the 完成 listener from firing.
        countText.setEnabled(BitmapLoader.imageItems.size() > 0);
    }

    /**
     * Sends the pick at index into the conversation.
     */
    void playNext() {
        // Needs a non-null uploadTask and an index inside the picks.
        AlbumActivity.sendPick(uploadTask, BitmapLoader.imageItems.get(index));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview) {
            if (BitmapLoader.imageItems.size() > 0) {
                startActivity(new Intent(this, GalleryActivity.class));
            }
        } else {
            // Every other click, which here is only the back view, closes this screen and leaves
            // the picks as they are.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
