/*
 * Starts the system picker or the camera for a result, then turns the result that comes back to
 * the caller into a File. The camera always writes to one fixed file in the app's external files
 * folder, so each photo replaces the last. For a picked image, a file URI gives its path directly,
 * and a content URI is looked up in the media store's data column.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Gets one picture for the caller: from the phone's pictures (position 0, "从手机选择") or from
 * the camera (position 1, "拍照"). The caller hands its onActivityResult to getPickedFile.
 */
public class ImagePicker {

    /**
     * Both codes come back in the caller's onActivityResult, so the caller's own request codes
     * must differ from them.
     */
    static final int REQUEST_PICK = 7001;
    static final int REQUEST_CAMERA = 7002;

    static File cameraFile(Activity activity) {
        return new File(activity.getExternalFilesDir(null), "camera_pick.jpg");
    }

    public static void startPick(Activity activity, int position) {
        // Position 0 opens the picker; any other value opens the camera.
        if (position == 0) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile(activity)));
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * The picked or taken picture's file, or null when the result is not one of startPick's or
     * nothing was picked.
     */
    public static File getPickedFile(Activity activity, int requestCode, int resultCode, Intent data) {
        // Checked first, so a cancelled pick or photo gives null either way.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            File file = cameraFile(activity);
            return file.exists() ? file : null;
        }
        if (requestCode != REQUEST_PICK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The data column holds the file path; an empty cursor or a null value gives null, and the
        // cursor is closed in finally either way.
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? new File(cursor.getString(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
