package com.quadavio.sop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo from the phone (choice 0) or takes one with the camera (choice 1), as the
 * "从手机选择 / 拍照" lists offer, and gives back the picked file.
 */
public class ImagePicker {
	public static final int REQUEST_GALLERY = 7001;
	public static final int REQUEST_CAMERA = 7002;

	private static File cameraFile(Activity activity) {
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		return new File(dir, "picked_camera.jpg");
	}

	public static void pick(Activity activity, int position) {
		if (position == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			activity.startActivityForResult(intent, REQUEST_GALLERY);
		} else if (position == 1) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile(activity)));
			activity.startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	public static void startPick(Activity activity, int position) {
		pick(activity, position);
	}

	/**
	 * The picked photo as a file, or null when the result is not a picked photo.
	 */
	public static File getPickedFile(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == REQUEST_CAMERA) {
			File file = cameraFile(activity);
			return file.isFile() ? file : null;
		}
		if (requestCode != REQUEST_GALLERY || data == null || data.getData() == null) {
			return null;
		}
		File file = new File(activity.getCacheDir(), "picked_gallery.jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
