/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;

/** Takes a photo with the camera app and sends it. */
public class CameraInputProvider extends InputProvider.ExtendProvider {
	static final int REQUEST = 87;
	File photo;

	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.rgb(0x3A, 0x7B, 0xD5));
		d.setSize(96, 96);
		return d;
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "拍照";
	}

	@Override
	public void onPluginClick(View view) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST && resultCode == Activity.RESULT_OK && photo != null && photo.exists()) {
			Uri uri = Uri.fromFile(photo);
			Conversation c = getCurrentConversation();
			RongIM.getInstance().getRongIMClient().sendImageMessage(c.getConversationType(), c.getTargetId(),
					ImageMessage.obtain(uri, uri), null, null, null);
		}
	}
}
