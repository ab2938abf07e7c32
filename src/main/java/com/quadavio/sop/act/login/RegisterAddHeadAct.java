/*
 * Lets a newly registered user pick an avatar and upload it before moving on. onCreate adds the
 * activity to ActivityStack.activities, which onDestroy undoes, hides the top-left banner view,
 * and builds a two-item list dialog for choosing a picture from the phone or the camera. Back
 * presses do nothing, so the screen is left only by a successful upload. onActivityResult turns
 * the pick into headFile and a scaled-down preview; OK uploads headFile as "pic", and a successful
 * response writes the large image URL into the shared user info from MyApplication and opens
 * RegisterChooseMaster.
 */
package com.quadavio.sop.act.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ImgUrl;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.ActivityStack;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.ImagePicker;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WaitingDialog;
import com.quadavio.sop.widget.ListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class RegisterAddHeadAct extends ThemeActivity implements View.OnClickListener, ResultListener {
    /**
     * Bounds for the preview decode only; the uploaded file keeps its own size.
     */
    int maxWidth = 300;
    int maxHeight = 300;
    File headFile;
    Dialog pickDialog;
    ImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_add_head_act);
        setTopTitle("完善资料");

        headImage = (ImageView) findViewById(R.id.imgHead);
        headImage.setOnClickListener(this);
        findViewById(R.id.btnOk).setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the banner's layout space while hiding its left view.
        findViewById(R.id.theme_top_banner_left).setVisibility(View.INVISIBLE);
        ActivityStack.activities.add(this);

        ArrayList<String> pickItems = new ArrayList<String>();
        pickItems.add("从手机选择");
        pickItems.add("拍照");
        pickDialog = ListDialog.create(this, pickItems, new RegisterAddHeadItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgHead:
                pickDialog.show();
                break;
            case R.id.btnOk:
                uploadHead();
                break;
        }
    }

    public void uploadHead() {
        // Nothing is sent until an image has been picked; a tips dialog asks for one instead.
        if (headFile == null) {
            TipsDialog.showDialog(this, "请先上传头像", "确定");
            return;
        }
        // The waiting dialog is dismissed at the top of onResponse.
        WaitingDialog.show(this, "图片上传中");
        RequestParams requestParams = new RequestParams();
        try {
            requestParams.put("pic", headFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ApiClient apiClient = new ApiClient(this);
        apiClient.upload("/head/upload", requestParams, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every OK result, whatever its request code, is handed to ImagePicker; a null file leaves
        // the current headFile and preview unchanged.
        if (resultCode == RESULT_OK) {
            headFile = ImagePicker.getPickedFile(this, requestCode, resultCode, data);
            if (headFile != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Two passes: the first decode reads only the image size, which sets the sample
                // size against 300 by 300, and the second decodes the reduced bitmap for the
                // preview.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(headFile.getAbsolutePath(), options);
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxWidth, maxHeight);
                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(headFile.getAbsolutePath(), options);
                headImage.setImageBitmap(bm);
            }
        }
        // The base class sees every result, after the preview work.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(String method, String data) {
        WaitingDialog.dismiss();
        BaseItem rs = JsonUtil.parseObject(data, BaseItem.class);
        // Same result codes as elsewhere: 1 for success, 101 passed over silently, any other value
        // shown as a toast.
        if (rs.getIssuccess() == 1) {
            String result = JsonUtil.toJson(rs.getResult());
            switch (method) {
                case "/head/upload":
                    ToastUtil.showToast(this, "头像上传成功");
                    ImgUrl imgUrl = JsonUtil.parseObject(result, ImgUrl.class);
                    // The shared user object is updated with the large image URL and stored back
                    // before the next screen opens.
                    UserItem user = MyApplication.getInstance().getUserInfo();
                    user.setImgurl(imgUrl.getLarge());
                    MyApplication.getInstance().setUserInfo(user);
                    openActivity(RegisterChooseMaster.class);
                    break;
            }
        } else if (rs.getIssuccess() == 101) {
            // code 101: no message is shown
        } else {
            ToastUtil.showToast(this, rs.getErr().getMsg());
        }
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
