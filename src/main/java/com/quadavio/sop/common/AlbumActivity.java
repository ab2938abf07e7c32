/*
 * Flattens every folder from LocalImageManager into one grid list and gives PhotoGridAdapter the
 * shared pick list BitmapLoader.imageItems, which ShowAllPhoto also uses, so picks made in either
 * screen count here. This screen joins ActivityStack so 完成 can finish everything in it at once.
 * Chat sends go through handler and its AlbumSlideshowCallback.
 */
package com.quadavio.sop.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.PhotoGridAdapter;
import com.quadavio.sop.util.ActivityStack;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageGroup;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.LocalImageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/**
 * 相册: every photo of the device in a grid. Taps pick up to MAX_NUM of them into
 * BitmapLoader.imageItems (which the caller may have filled first); 预览 shows the picks in the
 * gallery, 相册 lists the folders, 完成 hands the picks back: to a chat conversation when one was
 * given, one photo every delay ms, and always to the caller through the picks and the
 * "upload_photo" broadcast.
 */
public class AlbumActivity extends ThemeActivity implements View.OnClickListener {

    public static List<ImageGroup> folderList = new ArrayList<ImageGroup>();

    int maxCount = 9;
    List<ImageItem> items = new ArrayList<ImageItem>();
    TextView countText;
    PhotoGridAdapter adapter;
    int index = 0;
    long delay = 500;
    /**
     * Created with the activity on the main thread, so its callback runs there; the 完成 branch
     * queues one empty message on it when a conversation was given.
     */
    Handler handler = new Handler(new AlbumSlideshowCallback(this));
    Conversation conversation;
    private AlbumUpdateReceiver updateReceiver = new AlbumUpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_album);
        setTopTitle(new Object[]{"选择图片"});
        // The limit is read from "MAX_NUM" here but passed on as "maxNum", the key ShowAllPhoto
        // reads, together with "conversation".
        maxCount = getIntent().getIntExtra("MAX_NUM", maxCount);
        conversation = getIntent().getParcelableExtra("conversation");
        ActivityStack.activities.add(this);
        // The picks are read from BitmapLoader.imageItems however the album closes.
        setResult(RESULT_OK, new Intent());

        LocalImageManager.getInstance().init(this);
        folderList = LocalImageManager.getInstance().getBuckets(true);
        for (ImageGroup group : folderList) {
            items.addAll(group.imageList);
        }
        // items is built as an ArrayList, so its cast holds; the adapter gets the same pick list
        // that the count text reads.
        adapter = new PhotoGridAdapter(this, (ArrayList<ImageItem>) items, (ArrayList<ImageItem>) BitmapLoader.imageItems);
        adapter.setSelectListener(new AlbumSelectListener(this));
        ((GridView) findViewById(R.id.album_grid)).setAdapter(adapter);
        countText = (TextView) findViewById(R.id.ok_count);
        countText.setOnClickListener(this);
        findViewById(R.id.preview).setOnClickListener(this);
        findViewById(R.id.album_folders).setOnClickListener(this);
        registerReceiver(updateReceiver, new IntentFilter("data.broadcast.action"));
        updateSelectionCount();
    }

    /**
     * True when a photo of the same path is among the picks.
     */
    boolean isSelectable(ImageItem item) {
        return adapter.isPathSelected(item.path);
    }

    void updateSelectionCount() {
        // Example: two picks with the default limit show "2/9)"; with no picks the view is
        // disabled, so its click cannot start 完成.
        countText.setText(BitmapLoader.imageItems.size() + "/" + maxCount + ")");
        countText.setEnabled(BitmapLoader.imageItems.size() > 0);
    }

    /**
     * Sends the pick at index into the conversation.
     */
    void playNext() {
        // Needs index within the picks and a non-null conversation, which the 完成 branch checks
        // before queuing the first message.
        sendPick(conversation, BitmapLoader.imageItems.get(index));
    }

    static void sendPick(Conversation conversation, ImageItem item) {
        // The same file Uri serves as both the thumbnail and the local image Uri of the message;
        // no send callbacks are given.
        Uri uri = Uri.fromFile(new File(item.path));
        RongIM.getInstance().getRongIMClient().sendImageMessage(conversation.getConversationType(),
                conversation.getTargetId(), ImageMessage.obtain(uri, uri), null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview:
                if (BitmapLoader.imageItems.size() > 0) {
                    startActivity(new Intent(this, GalleryActivity.class));
                }
                break;
            case R.id.album_folders:
                Intent intent = new Intent(this, ImageFile.class);
                intent.putExtra("maxNum", maxCount);
                intent.putExtra("conversation", conversation);
                startActivity(intent);
                break;
            case R.id.ok_count:
                if (conversation != null) {
                    // Queued, not handled at once: the callback runs after this click returns, so
                    // it still runs after the finish calls below.
                    handler.sendMessage(Message.obtain());
                }
                // The stack also holds this screen, added in onCreate, so it is finished here too;
                // clearing afterwards drops the references to all of them.
                for (int i = 0; i < ActivityStack.activities.size(); i++) {
                    ActivityStack.activities.get(i).finish();
                }
                ActivityStack.activities.clear();
                finish();
                LocalBroadcastUtil.getInstance().sendBroadcast(new Intent("upload_photo"));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Picks may have changed in the gallery or a folder screen while this one was hidden,
            // since all of them share BitmapLoader.imageItems.
            adapter.notifyDataSetChanged();
            updateSelectionCount();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
