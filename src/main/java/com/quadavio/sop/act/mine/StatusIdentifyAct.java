/*
 * Real-name verification screen that lets the user take a photo or pick one from the gallery, then
 * previews it decoded down to fit about 500 by 500. The upload button opens a bottom popup whose
 * camera, gallery and cancel buttons delegate to separate click classes holding this activity.
 * takePhoto stores a timestamp name in photoName and has the camera write a JPEG under that name;
 * onActivityResult rebuilds the same path from photoName, so both calls must reach the same
 * instance. Both result branches decode twice, once for bounds and once with the computed sample
 * size.
 */
package com.quadavio.sop.act.mine;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ScreenUtils;

import java.io.InputStream;

/**
 * 实名认证
 */
public class StatusIdentifyAct extends ThemeActivity {

    /**
     * Latest decoded preview; each successful camera or gallery result replaces it.
     */
    Bitmap bitmap;
    ImageView imageView;
    PopupWindow popupWindow;


    /**
     * onActivityResult also treats 300 as a camera result and 400 as a gallery result.
     */
    private final int galleryRequest = 200; //图库

    private final int cameraRequest = 100;
    String photoName;

    /**
     * Target bounds handed to calculateInSampleSize in both branches.
     */
    final int maxWidth = 500;
    final int maxHeight = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.status_identify_act);

        setTopTitle("实名认证");
        imageView = (ImageView) findViewById(R.id.img);
        findViewById(R.id.btn_upload).setOnClickListener(new StatusIdentifyClick(this));

    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it; otherwise a new view and
     * PopupWindow are built. The window spans the whole screen and sits at y equal to screen
     * height minus the content's measured height, so a 1920-pixel screen with 600-pixel content
     * starts at 1320. measure(0, 0) uses unspecified specs so that height is known before showing.
     */
    final void showPopupWindow() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            View view = this.getLayoutInflater().inflate(R.layout.window_get_pic, null);
            Button btn_take_photo = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button btn_pick_photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button btn_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            btn_take_photo.setOnClickListener(new StatusIdentifyCameraClick(this));
            btn_pick_photo.setOnClickListener(new StatusIdentifyGalleryClick(this));
            btn_cancel.setOnClickListener(new StatusDismissClick(this));
            view.measure(0, 0);
            popupWindow = new PopupWindow(view, ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0,
                    ScreenUtils.getScreenHeight(this) - view.getMeasuredHeight());

        }

    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Kept in a field because the result callback needs it to locate the written file.
        photoName = String.valueOf(System.currentTimeMillis());

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //Uri目标uri
        Uri targetUri = Uri.fromFile(FileUtil.getJpgFile(photoName));
        //将目标uri放入Intent中,目的是为了从Camera中得到源uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        // With EXTRA_OUTPUT the camera saves the full image to the target file, so the result
        // branch reads that file, not the returned Intent.
        startActivityForResult(intent, cameraRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ContentResolver contentResolver = getContentResolver();
        //camera
        if (requestCode == cameraRequest || requestCode == 300) {

            System.out.println("resultCode:" + resultCode);
            if (resultCode == RESULT_OK) {

                if (bitmap != null) {
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // In bounds-only mode decodeFile fills outWidth and outHeight without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory
                        .decodeFile(FileUtil.getJpgFile(photoName).getAbsolutePath(), options);
                // An inSampleSize of n decodes each dimension at 1/n, so a 4000 by 3000 photo with
                // n of 4 comes out 1000 by 750.
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxWidth,
                        maxHeight);

                // Must be reset, or the second decode also returns no bitmap and getWidth below
                // throws.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(FileUtil.getJpgFile(photoName).getAbsolutePath(),
                        options);
                Log.e("Main", bitmap.getWidth() + ":" + bitmap.getHeight());
                imageView.setImageBitmap(bitmap);

            }
        }
        //gallery
        if (requestCode == galleryRequest || requestCode == 400) {
            if (resultCode == RESULT_OK) {
                Uri uri;
                InputStream in;
                try {
                    if (bitmap != null) {
                    }
                    uri = data.getData();
                    in = contentResolver.openInputStream(Uri.parse(uri.toString()));

                    // Reads the stream fully into memory so the same bytes can be decoded twice,
                    // which a one-pass stream would not allow.
                    byte[] buf = BitmapUtil.readBytes(in);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(buf, 0, buf.length, options);

                    options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxWidth,
                            maxHeight);

                    options.inJustDecodeBounds = false;
                    bitmap = BitmapUtil.decodeBytes(buf, options);

                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {

                }
            }
        }
    }

}
