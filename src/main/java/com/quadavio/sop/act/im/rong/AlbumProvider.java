/*
 * Adds an album button to the chat input's extension panel. Clicking it opens AlbumActivity for
 * the current conversation, and the picked image's content URI comes back through
 * onActivityResult. There the URI is resolved to a file path through MediaStore and turned into a
 * file URI. That URI is posted to a dedicated HandlerThread, where SendImageTask sends it as an
 * image message to the conversation.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.common.AlbumActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

public class AlbumProvider extends InputProvider.ExtendProvider {
    final String pluginTag = "PhotoCollectionsProvider";
    /**
     * The same code launches AlbumActivity and filters results in onActivityResult, so a result
     * only counts when it matches 86.
     */
    final int requestCode = 86;
    private RongContext rongContext;

    /**
     * The worker thread is started in the constructor, and handler is bound to its looper, so
     * every posted SendImageTask runs off the main thread in posting order.
     */
    HandlerThread workerThread;
    Handler handler;

    public AlbumProvider(RongContext context) {
        super(context);
        rongContext = context;
        // background thread used to send picked images
        workerThread = new HandlerThread("RongDemo");
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_im_album);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "相册";
    }

    @Override
    public void onPluginClick(View view) {
        openAlbum();
    }

    void openAlbum(){
        Intent intent = new Intent(rongContext, AlbumActivity.class);
        // The current conversation travels to AlbumActivity as the "conversation" extra.
        intent.putExtra("conversation", getCurrentConversation());
        startActivityForResult(intent, requestCode);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for another request code or with no Intent skip the send, but they still reach
        // super below.
        if (requestCode == this.requestCode && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String[] filePathColumns = { MediaStore.Images.Media.DATA };
                CursorLoader loader = new CursorLoader(rongContext, uri, filePathColumns, null, null, null);
                Cursor cursor = loader.loadInBackground();
                // Reads the DATA column, which holds the file path; getColumnIndexOrThrow throws
                // if the provider has no such column.
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumns[0]);
                cursor.moveToFirst();
                String picPath = cursor.getString(columnIndex);
                Uri imgUri = Uri.parse("file://" + picPath);
                handler.post(new SendImageTask(imgUri));
            }
        }

        // Super always receives this provider's code, 86, whatever code came in.
        super.onActivityResult(this.requestCode, resultCode, data);
    }

    class SendImageTask implements Runnable {

        Uri imageUri;

        public SendImageTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        public void run() {
            // The one file URI serves as both the thumbnail and the full image of the message.
            ImageMessage content = ImageMessage.obtain(imageUri, imageUri);
            // If RongIM or its client is unavailable when the task runs, the picked image is
            // dropped without a message.
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                return;
            }
            // The conversation is read when the task runs on the worker thread, not when the image
            // was picked.
            RongIM.getInstance().getRongIMClient().sendImageMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), content, null, null, new RongIMClient.SendImageMessageCallback() {

                @Override public void onAttached(Message message) {

                }

                @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }

                @Override public void onSuccess(Message message) {

                }

                @Override public void onProgress(Message message, int i) {

                }
            });

        }
    }
}
