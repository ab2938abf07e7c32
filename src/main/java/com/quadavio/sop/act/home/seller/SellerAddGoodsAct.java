/*
 * Lets a seller compose a new goods listing. A listing holds up to 15 photos from the camera or a
 * picker, a title and a description with length counters, a main model row plus added model rows,
 * and a category fetched from the server. Publishing runs validateInput and then starts an
 * UploadRunnable on a new thread; photo uploads are posted by uploadPhoto, and every server reply
 * returns through onSuccess or onError, which switch on the request url. imageInfos is the one
 * list behind the photo grid, the progress text, validation and the image JSON. clientId is
 * renewed on each publish tap and sent with every photo upload and with the goods submit.
 */
package com.quadavio.sop.act.home.seller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavio.sop.R;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.model.GoodsSku;
import com.quadavio.sop.model.ImageDescriptionInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.StringPickerPopup;
import com.quadavio.sop.util.TimeUtil;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.NestedGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for its own buttons and the ApiCallback for every request it
 * makes, so both callbacks must tell requests apart by view id or by url.
 */
public class SellerAddGoodsAct extends Activity implements View.OnClickListener,
        ApiCallback {
    /**
     * Caps the photo grid: getCount stops offering the add slot at this size, and a camera result
     * is ignored once imageInfos already holds this many entries.
     */
    protected final int maxPhotoCount = 15;
    protected Activity activity;
    /**
     * Request code for the camera intent started by takePhoto and matched in onActivityResult;
     * optionAlbum below is the request code that branch matches.
     */
    protected final int optionCamera = 1;
    protected final int optionAlbum = 2;
    protected final int optionCancel = 3;
    /**
     * Millisecond timestamp used as the camera output file name; onActivityResult rebuilds the
     * same file from it, so it must not change between takePhoto and the result.
     */
    protected String tempPhotoName;
    /**
     * Extra models appended after every on-screen row when buildSkuJson builds skulist; onCreate
     * starts it empty.
     */
    protected ArrayList<GoodsSku> skus;
    protected NestedGridView photoGrid;
    protected PhotoGridAdapter photoAdapter;
    /**
     * Ordered photo entries whose imgurl is a local path or an http(s) url; the grid, the upload
     * progress, validation and buildImageJson all read this same list.
     */
    protected ArrayList<ImageDescriptionInfo> imageInfos = new ArrayList<ImageDescriptionInfo>();
    /**
     * Local copies written by addPhoto; onDestroy deletes each of these files.
     */
    protected List<String> imagePaths = new ArrayList<>();
    protected EditText modelEdit;
    protected EditText priceEdit;
    protected EditText stockEdit;
    protected PopupWindow popupWindow;
    protected LinearLayout skuContainer;
    protected LinearLayout.LayoutParams skuLayoutParams;
    protected ScrollView scrollView;
    protected ProgressDialog progressDialog;
    /**
     * Target bounds passed with the decoded image size to calculateInSampleSize, so large photos
     * are subsampled before a full decode.
     */
    final int maxDecodeWidth = 500;
    final int maxDecodeHeight = 500;
    protected final int viewTypeHeader = 0;
    protected final int viewTypeItem = 1;
    protected TextView commentText;
    /**
     * Zero means no category chosen, and validateInput rejects it; submitGoods sends this one id
     * as both the first and the second class id.
     */
    protected int firstClassId = 0;
    protected ArrayList<GoodsClass> goodsClasses;
    /**
     * Position in goodsClasses that the picker preselects; the class reply sets it when it finds
     * the entry matching firstClassId.
     */
    protected int classIndex = 0;
    /**
     * Set at each publish tap and sent as clientid with every photo upload and with the goods
     * submit, which links those requests together.
     */
    protected long clientId;
    protected EditText descriptionEdit;
    protected EditText titleEdit;
    /**
     * Sent as isonshelf in the submit JSON; it starts at 1.
     */
    protected int onShelf = 1;
    /**
     * Endpoint for the goods submit; onCreate sets it to the add endpoint, and onSuccess also
     * handles the update endpoint.
     */
    protected String submitUrl;
    /**
     * Null for a new listing; once setGoodsId gives it a value, submitGoods adds it as goodsid.
     */
    private String goodsId = null;
    /**
     * Built with the activity, so Runnables posted here run on the thread that created the
     * activity; uploadPhoto uses it to show a toast.
     */
    private Handler uiHandler = new Handler();
    /**
     * Counts failed photo uploads retried since the last publish tap; onError stops retrying once
     * it reaches maxUploadRetries.
     */
    private int uploadRetries = 0;
    private final int maxUploadRetries = 10;
    /**
     * Shown as the denominator of the title counter; validateInput checks the same limit of 30
     * with a literal.
     */
    private final int maxTitleLength = 30;
    private final int maxDescLength = 500;
    TextView goodsNameCounter;
    TextView goodsDescCounter;
    /**
     * Registered for "upload_photo" in onCreate and unregistered in onDestroy; the two must stay
     * paired.
     */
    private BroadcastReceiver uploadReceiver = new UploadPhotoReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_add_goods);
        this.activity = this;
        // Default endpoint for a new listing; onSuccess reacts to this url by opening the goods
        // management screen.
        this.submitUrl = "/goods/add";
        this.skus = new ArrayList<>();
        findViewById(R.id.button3).setOnClickListener(this);
        skuContainer = (LinearLayout) findViewById(R.id.lin_xinghao);
        skuLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        skuLayoutParams.gravity = Gravity.TOP;
        scrollView = (ScrollView) findViewById(R.id.scroll);
        commentText = (TextView) findViewById(R.id.tv_comment);
        descriptionEdit = (EditText) findViewById(R.id.tv_hint);
        titleEdit = (EditText) findViewById(R.id.editText1);
        goodsNameCounter = (TextView) findViewById(R.id.tv_goodsname_textcount_tips);
        goodsDescCounter = (TextView) findViewById(R.id.tv_goodsdesc_textcount_tips);
        modelEdit = (EditText) findViewById(R.id.editText7);
        priceEdit = (EditText) findViewById(R.id.editText4);
        stockEdit = (EditText) findViewById(R.id.editText5);
        findViewById(R.id.top_left).setOnClickListener(this);
        this.photoGrid = (NestedGridView) findViewById(R.id.gv_img);
        // A fully transparent selector, so tapping a grid cell draws no highlight over the photo.
        photoGrid.setSelector(new ColorDrawable(0));
        // Counters start at zero of their limit; the text watchers below keep them current as the
        // user types.
        goodsNameCounter.setText("0/" + maxTitleLength);
        goodsDescCounter.setText("0/" + maxDescLength);
        this.titleEdit.addTextChangedListener(new TitleCountWatcher(this));
        this.descriptionEdit.addTextChangedListener(new DescriptionCountWatcher(this));
        // The three fields of the main model row each get a clear icon; added rows get the same
        // treatment in addSkuRow.
        this.bindClearButton(this.modelEdit, (ImageView) findViewById(R.id.iv_clear_model));
        this.bindClearButton(this.priceEdit, (ImageView) findViewById(R.id.iv_clear_price));
        this.bindClearButton(this.stockEdit, (ImageView) findViewById(R.id.iv_clear_store));
        this.photoAdapter = new PhotoGridAdapter(this);
        this.photoGrid.setAdapter(this.photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.lin_comment).setOnClickListener(this);
        // The receiver must be registered before any upload can broadcast; onDestroy removes it.
        LocalBroadcastUtil.getInstance().registerReceiver(uploadReceiver, "upload_photo");
    }

    /**
     * Links a field to its clear icon in both directions: text changes go to a ClearIconWatcher
     * that holds the icon, and a tap on the icon goes to a ClearTextListener that holds the field.
     */
    private void bindClearButton(EditText editText, ImageView clearButton) {
        editText.addTextChangedListener(new ClearIconWatcher(this, clearButton));
        clearButton.setOnClickListener(new ClearTextListener(this, editText));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1: {
                resetAndUpload();
                break;
            }
            case R.id.top_left: {
                confirmExit();
                break;
            }
            case R.id.lin_comment: {
                // Classes are fetched lazily: the first tap requests them with true, so the picker
                // opens when the reply arrives, and later taps reuse the cached list.
                if (this.goodsClasses == null) {
                    requestClasses(true);
                }
                else {
                    showClassPicker(this.goodsClasses);
                }
                break;
            }
            case R.id.button3: {
                // Passing null adds a blank model row.
                addSkuRow(null);
                break;
            }
        }
    }

    /**
     * 点击“发布”按钮，开始上传
     */
    protected void resetAndUpload() {
        // 重置上传次数
        this.uploadRetries = 0;
        // The retry counter and the clientId are reset only here, so all the uploads and retries of
        // one tap share a single budget and one clientId with the goods submit.
        this.clientId = TimeUtil.currentTimeMillis(); // 更换clientId
        uploadNextPhoto();
    }

    /**
     * A null sku gives an empty GoodsSku, so the row starts blank. Each inflated row is appended
     * to skuContainer, and buildSkuJson and validateInput later read it back by the same three
     * view ids.
     */
    protected void addSkuRow(GoodsSku sku) {
        if (sku == null) {
            sku = new GoodsSku();
        }
        View skuLayout = getLayoutInflater()
                .inflate(R.layout.seller_add_goods_xinghao, null);
        View deleteBtn = skuLayout.findViewById(R.id.button1);
        // modelEdit
        EditText editText = (EditText) skuLayout.findViewById(R.id.et_xinghao_name);
        editText.setText(sku.skuname);
        this.bindClearButton(editText, (ImageView) skuLayout.findViewById(R.id.iv_clear_model2));
        // 更新型号时型号名称输入框的tag存储skuid
        if (sku.skuid != 0) {
            editText.setTag("" + sku.skuid);
        }
        // priceEdit
        EditText editTextShow = (EditText) skuLayout.findViewById(R.id.et_xinghao_price);
        this.bindClearButton(editTextShow, (ImageView) skuLayout.findViewById(R.id.iv_clear_price2));
        // Zero prices and stock counts are left empty rather than shown as "0"; a realprice of
        // 12.5 is written as "12.5".
        if (sku.realprice != 0f) {
            editTextShow.setText("" + sku.realprice);
        }
        // stockEdit
        EditText editTextStock = (EditText) skuLayout.findViewById(R.id.et_xinghao_sku);
        this.bindClearButton(editTextStock, (ImageView) skuLayout.findViewById(R.id.iv_clear_store2));
        if (sku.stockcount != 0) {
            editTextStock.setText("" + sku.stockcount);
        }
        // The delete button gets the row's three fields so its listener can act on this row alone.
        deleteBtn.setOnClickListener(new SkuConfirmListener(this, editText, editTextShow, editTextStock));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 20dp gap above each added row; rows stack in the order they were added.
        params.topMargin = DensityUtils.dpToPx(20.0F);
        this.skuContainer.addView(skuLayout, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Index of the photo currently being uploaded, shown as the numerator of the progress text;
     * adding photos resets it to 0, and onError retries only while it is below imageInfos.size().
     */
    int uploadIndex = 0; // 表示正在上传第几个item

    /**
     * Validation runs on every call, including retries started by onError, so an invalid form also
     * stops a retry. With 3 photos and uploadIndex 1 the dialog reads "正在上传图片……1/3" before the
     * upload thread starts.
     */
    protected void uploadNextPhoto() {
        if (!validateInput()) {
            return;
        }
        showProgress("正在上传图片……" + uploadIndex + "/" + imageInfos.size());
        new Thread(new UploadRunnable(this)).start();
    }

    /**
     * 显示选择相机或相册的popup窗口
     */
    protected void showPhotoPopup(int addItem) {
        // Closing the keyboard first keeps it from covering the full-screen popup.
        hideKeyboard();
        // Acts as a toggle: a second call while the popup is showing dismisses it instead of
        // opening another.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            View popupView = this.getLayoutInflater().inflate(
                    R.layout.window_get_pic, null);
            Button camera = (Button) popupView
                    .findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) popupView
                    .findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) popupView
                    .findViewById(R.id.item_popupwindows_cancel);
            popupView.setOnClickListener(new PopupTouchListener(this));
            // addItem is handed to both the camera and the album listeners, so each source knows
            // which kind of add started it.
            camera.setOnClickListener(new CameraClickListener(this, addItem));
            photo.setOnClickListener(new ImageSourceClickListener(this, addItem));
            cancel.setOnClickListener(new DismissClickListener(this));
            popupView.measure(0, 0); // 计算实际尺寸
            // The popup is as large as the screen, so the whole screen area lies inside it.
            this.popupWindow = new PopupWindow(popupView,
                    ScreenUtils.getScreenWidth(this),
                    ScreenUtils.getScreenHeight(this));
            this.popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 点击任何地方就直接dismiss了
            this.popupWindow.setOutsideTouchable(true);
            // Focusable, together with the background drawable set above, lets the popup take
            // touches and the back key away from the form underneath.
            this.popupWindow.setFocusable(true);
            this.popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = this.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (imm != null && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The addItem value of the last takePhoto call; the camera result adds the photo only when it
     * is 0.
     */
    private int pickSource;

    /**
     * The camera writes the full image to a file named after the current milliseconds instead of
     * returning a thumbnail; onActivityResult reads that file back with the same name.
     */
    public void takePhoto(int addItem) {
        this.tempPhotoName = String.valueOf(System.currentTimeMillis());
        // 激活相机
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(FileUtil.getJpgFile(tempPhotoName)));
        pickSource = addItem;
        startActivityForResult(intent, optionCamera);
    }

    /**
     * 添加照片，增长photoGrid
     */
    protected void addPhoto(Bitmap bitmap, String tempPhotoName, String desc) {
        // Either argument null means nothing is added.
        if (bitmap != null && tempPhotoName != null) {
            // Takes the text between the last "/" and the last "."; "/a/b/123.jpg" gives "123", so
            // the path must have a dot after its last slash.
            String newName = tempPhotoName.substring(
                    tempPhotoName.lastIndexOf("/") + 1,
                    tempPhotoName.lastIndexOf("."));
            // The re-saved copy becomes the entry's imgurl and is recorded in imagePaths so
            // onDestroy deletes it.
            String downLoadPhotoName = FileUtil.saveBitmapAndGetPath(bitmap, newName);
            imagePaths.add(downLoadPhotoName);
            ImageDescriptionInfo imageInfo = new ImageDescriptionInfo();
            imageInfo.setImgurl(downLoadPhotoName);
            imageInfo.setDescription(desc);
            imageInfos.add(imageInfo);
            if (this.photoAdapter != null) {
                this.photoAdapter.refresh();
            }
        }
    }

    /**
     * Null input gives null; otherwise there is one ImageItem per entry, in order, with the path
     * taken from imgurl and nothing else copied.
     */
    List<ImageItem> toImageItems(List<ImageDescriptionInfo> descs) {
        List<ImageItem> imageItems = null;
        if (descs != null) {
            imageItems = new ArrayList<ImageItem>();
            for (ImageDescriptionInfo info : descs) {
                ImageItem item = new ImageItem();
                item.setPath(info.getImgurl());
                imageItems.add(item);
            }
        }
        return imageItems;
    }

    /**
     * The result follows addItems order and drops items with a null path. Descriptions and uploaded
     * ids are copied from descInfos by matching imgurl; if several match, the last one wins. Photos
     * missing from addItems are dropped.
     */
    private List<ImageDescriptionInfo> mergeDescriptions(
            List<ImageItem> addItems, List<ImageDescriptionInfo> descInfos) {
        List<ImageDescriptionInfo> result = null;
        if (addItems != null) {
            result = new ArrayList<ImageDescriptionInfo>();
            for (ImageItem itemInfo : addItems) {
                if (itemInfo.getPath() != null) {
                    ImageDescriptionInfo imgInfo = new ImageDescriptionInfo();
                    imgInfo.setImgurl(itemInfo.getPath());
                    result.add(imgInfo);
                }
            }
        }
        // Example: addItems with paths a and b and descInfos holding b with description "red" give
        // a with no description or id, then b with "red" and b's image id.
        if (descInfos != null) {
            for (int j = 0; j < result.size(); j++) {
                ImageDescriptionInfo info = result.get(j);
                for (int i = 0; i < descInfos.size(); i++) {
                    ImageDescriptionInfo descInfo = descInfos.get(i);
                    // Entries in descInfos with a null imgurl are skipped; result entries always
                    // have a path because null paths were filtered above.
                    if (descInfo.getImgurl() != null
                            && info.getImgurl().equals(descInfo.getImgurl())) {
                        info.setDescription(descInfo.getDescription());
                        info.setImgId(descInfo.getImgId());
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case optionCamera: {
                    // At the photo limit the camera shot is dropped without any message.
                    if (this.imageInfos.size() < maxPhotoCount) {
                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
                        newOpts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(FileUtil.getJpgFile(tempPhotoName).getAbsolutePath(), newOpts);
                        newOpts.inSampleSize = BitmapUtil.calculateInSampleSize(newOpts,
                                maxDecodeWidth, maxDecodeHeight);
                        newOpts.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getJpgFile(tempPhotoName).getAbsolutePath(), newOpts);
                        // Only a pickSource of 0 adds the shot, restarting the upload count and
                        // adding the photo with an empty description.
                        if (pickSource == 0) {
                            uploadIndex = 0;
                            addPhoto(bitmap, FileUtil.getJpgFile(tempPhotoName).getAbsolutePath(), "");
                        }
                    }
                    break;
                }
                case optionAlbum: {
                    ContentResolver resolver = getContentResolver();
                    try {
                        // The whole stream is read into bytes so the bounds pass and the full
                        // decode can both read the same data.
                        byte[] bytes = BitmapUtil.readBytes(resolver.openInputStream(Uri.parse(data.getData().toString())));
                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
                        newOpts.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, newOpts);
                        newOpts.inSampleSize = BitmapUtil.calculateInSampleSize(newOpts,
                                maxDecodeWidth, maxDecodeHeight);
                        newOpts.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapUtil.decodeBytes(bytes, newOpts);
                        // The decoded picture is written as quality-100 JPEG to one fixed file on
                        // external storage, overwriting the previous one; this branch does not add
                        // anything to imageInfos.
                        File file = new File(Environment.getExternalStorageDirectory(), "/YlseImgchooseTemp.jpg");
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // A result for request code 4096 carrying data rebuilds the photo list from
                // BitmapLoader's shared items.
                case 4096: {
                    if (data != null) {
                        applyPickedPhotos();
                    }
                    break;
                }
                case 4113: {
                    if (data != null) {
                        // Request code 4113 returns the edited entries under "urls" and replaces
                        // the whole list; a missing list leaves the current photos unchanged.
                        List<ImageDescriptionInfo> descs = (List<ImageDescriptionInfo>) data.getSerializableExtra("urls");
                        if (descs != null) {
                            this.imageInfos.clear();
                            this.imageInfos.addAll(descs);
                            this.photoAdapter.refresh();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds imageInfos in the order of BitmapLoader.imageItems while keeping the descriptions
     * and ids already known for the same paths. descs is the same object as imageInfos, so the
     * merge must run before the clear; mergeDescriptions returns a new list, which keeps addAll
     * valid.
     */
    final void applyPickedPhotos() {
        //添加几张图片
        uploadIndex = 0;
        List<ImageItem> items = BitmapLoader.imageItems;
        List<ImageDescriptionInfo> descs = this.imageInfos;
        List<ImageDescriptionInfo> newDescs = mergeDescriptions(items, descs);
        this.imageInfos.clear();
        this.imageInfos.addAll(newDescs);
        this.photoAdapter.refresh();
        // Scrolls back to the top, where the photo grid sits.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away.
        dismissProgress();
        // BitmapLoader keeps its picked items and pending count in static fields, so they are
        // reset here, otherwise the next screen would start with this screen's selection.
        BitmapLoader.imageItems.clear();
        BitmapLoader.pendingCount = 0;
        // Deletes every local copy made by addPhoto; files already gone are skipped.
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        imagePaths.clear();
        imagePaths = null;
        LocalBroadcastUtil.getInstance().unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // confirmExit finishes or asks first, so the key is consumed here.
                confirmExit();
                return true;
            }
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 放弃编辑内容时的提示
     */
    public void confirmExit() {
        // Anything entered, even an empty added model row, makes the exit ask first; with an empty
        // form it finishes at once.
        if (!isFormEmpty()) {
            TipsDialog.showConfirm(this, "是否放弃正在编辑的内容？", "取消", "确定",
                    new FinishCallback(this));
        } else {
            this.finish();
        }
    }

    /**
     * Names are listed in the order of the class list, so a picker index is also an index into
     * goodsClasses; classIndex preselects the last choice, and GoodsClassSelectListener receives
     * the new one.
     */
    public void showClassPicker(ArrayList<GoodsClass> center) {
        // 商家按分类选择
        ArrayList<String> nameList = new ArrayList<>(center.size());
        for (int i = 0; i < center.size(); i++) {
            nameList.add(center.get(i).classname);
        }
        StringPickerPopup picker = new StringPickerPopup(this, nameList);
        picker.setSelection(this.classIndex);
        picker.setCallback(new GoodsClassSelectListener(this));
        picker.show();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 从所有型号输入框读取内容，生成JSON数组
     */
    private JSONArray buildSkuJson() throws JSONException {
        JSONArray skuList = new JSONArray();
        // 第一个直接从页面读取
        skuList.put(skuToJson(readSku(modelEdit, priceEdit, stockEdit)));
        // 动态添加的型号
        for (int i = 0; i < skuContainer.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) skuContainer.getChildAt(i);
            GoodsSku sku = readSku((EditText) view
                            .findViewById(R.id.et_xinghao_name),
                    (EditText) view.findViewById(R.id.et_xinghao_price),
                    (EditText) view.findViewById(R.id.et_xinghao_sku));
            skuList.put(skuToJson(sku));
        }
        // 列表中保存的型号
        for (int i = 0; i < skus.size(); i++) {
            skuList.put(skuToJson(skus.get(i)));
        }

        return skuList;
    }

    private JSONObject skuToJson(GoodsSku sku) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("skuid", sku.skuid);
        json.put("skuname", sku.skuname);
        json.put("realprice", sku.realprice);
        json.put("outprice", sku.outprice);
        json.put("stockcount", sku.stockcount);
        // 删除操作
        if (sku.recordflag == -1) {
            json.put("recordflag", -1);
        }
        return json;
    }

    /**
     * Example: model tag "88", price "12.50", stock "3" give skuid 88, outprice and realprice 12.5
     * and stockcount 3. A row without a tag keeps skuid 0, and a price tag of "-1" marks the model
     * as deleted.
     */
    private GoodsSku readSku(EditText model, EditText price, EditText store) {
        GoodsSku sku = new GoodsSku();
        sku.skuname = model.getText().toString();
        String tag = (String) model.getTag();
        if (tag != null) {
            sku.skuid = Long.parseLong(tag);
        }
        sku.outprice = Float.parseFloat(price.getText().toString());
        sku.realprice = sku.outprice;
        tag = (String) price.getTag();
        // 删除操作
        if (tag != null && tag.equals("-1")) {
            sku.recordflag = -1;
        }
        sku.stockcount = Integer.parseInt(store.getText().toString());
        return sku;
    }

    /**
     * The imgurl key carries each entry's getImgId, not the local path kept in its imgurl field. A
     * JSONException ends the loop, and the entries built so far are still returned.
     */
    private JSONArray buildImageJson() {
        JSONArray imgList = new JSONArray();
        try {
            if (this.imageInfos != null) {
                for (int i = 0; i < this.imageInfos.size(); i++) {
                    JSONObject imgInfo = new JSONObject();
                    imgInfo.put("imgurl", this.imageInfos.get(i).getImgId());
                    imgInfo.put("description",
                            this.imageInfos.get(i).getDescription());
                    imgList.put(imgInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imgList;
    }

    /**
     * Once set, the submit JSON carries goodsid.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * An overload taking String, so a call with a String argument writes to the page's own title
     * view instead of the window title.
     */
    public void setTitle(String text) {
        ((TextView) findViewById(R.id.tv_title)).setText(text);
    }

    /**
     * 在实际请求上传之前最后一次检查用户填写的所有字段
     */
    private boolean validateInput() {
        String showMsg;
        if (this.imageInfos.size() == 0) {
            showMsg = "请至少选择一张图片";
            showToast(showMsg);
            return false;
        }
        String title = this.titleEdit.getText().toString();
        // 判断标题长度
        if (title.length() < 2 || title.length() > 30) {
            showMsg = "商品标题必须大于2个字，小于30个字";
            showToast(showMsg);
            return false;
        }
        //判断型号名称
        for (int i = 0; i < this.skuContainer.getChildCount(); i++) {
            ViewGroup view = (ViewGroup) skuContainer.getChildAt(i);
            String skuName = ((EditText) view.findViewById(R.id.et_xinghao_name)).getText().toString();
            if (skuName.length() == 0) {
                showMsg = "请输入商品型号";
                showToast(showMsg);
                return false;
            }
            //判断价格
            String price = ((EditText) view.findViewById(R.id.et_xinghao_price)).getText().toString();
            // A bare "." is no price: readSku could not parse it.
            if (price.length() == 0 || price.equals(".")) {
                showMsg = "请输入商品型号价格";
                showToast(showMsg);
                return false;
            }
            // Counts the digits after the last dot: "12.345" has 3 and is rejected, "12.5" has 1,
            // and "12." has 0 and passes.
            int dotIndex = price.lastIndexOf(".");
            int decimals = 0;
            if (dotIndex > -1) {
                decimals = price.substring(dotIndex + 1).length();
            }
            if (decimals > 2) {
                showToast("商品价格请保留小数点后两位");
                return false;
            }
            //判断库存
            EditText skuStockEdit = (EditText) view.findViewById(R.id.et_xinghao_sku);
            if (skuStockEdit.getText().toString().length() == 0) {
                showMsg = "请输入型号库存";
                showToast(showMsg);
                return false;
            } else if (Integer.parseInt(skuStockEdit.getText().toString()) < 1) {
                showMsg = "库存数量必须大于1";
                showToast(showMsg);
                return false;
            }
        }
        //判断型号名称
        if (this.modelEdit.getText().toString().equals("")) {
            showMsg = "请输入商品型号";
            showToast(showMsg);
            return false;
        }
        //判断价格
        String price = this.priceEdit.getText().toString();
        // The main row repeats the same price rules as the added rows.
        if (price.equals("") || price.equals(".")) {
            showMsg = "请输入商品价格";
            showToast(showMsg);
            return false;
        }
        int dotIndex = price.lastIndexOf(".");
        int decimals = 0;
        if (dotIndex > -1) {
            decimals = price.substring(dotIndex + 1).length();
        }
        if (decimals > 2) {
            showToast("商品价格请保留小数点后两位");
            return false;
        }
        //判断库存
        if (this.stockEdit.getText().toString().equals("")) {
            showMsg = "请输入商品库存";
            showToast(showMsg);
            return false;
        }
        if (Integer.parseInt(this.stockEdit.getText().toString()) < 1) {
            showMsg = "库存数量必须大于1";
            showToast(showMsg);
            return false;
        }
        //判断分类
        if (this.firstClassId == 0) {
            showMsg = "请选择商品分类";
            showToast(showMsg);
            return false;
        }
        return true;
    }

    /**
     * 退出页面时，判断所有字段是否为空。只要有字段填写了数据，就提示“是否放弃编辑”
     */
    private boolean isFormEmpty() {
        return this.imageInfos.size() == 0
                && this.titleEdit.getText().toString().equals("")
                && this.descriptionEdit.getText().toString().equals("")
                && skuContainer.getChildCount() == 0
                && this.modelEdit.getText().toString().equals("")
                && this.priceEdit.getText().toString().equals("")
                && this.stockEdit.getText().toString().equals("");
    }

    /**
     * Draws imageInfos as square cells followed by one add slot, reading and removing entries
     * directly in the outer list.
     */
    @SuppressLint("HandlerLeak")
    public class PhotoGridAdapter extends BaseAdapter {
        /**
         * Caches a cell's views in its tag so recycled cells skip the lookups.
         */
        class PhotoViewHolder {
            public ImageView imageView;
            public ImageView deleteButton;
            public TextView confirmLabel;
            public RelativeLayout rootLayout;
        }

        private LayoutInflater inflater;
        private int selectedIndex = -1;
        /**
         * A quarter of the screen width minus 20dp, less another 10dp. If dpToPx(20) is 60 and
         * dpToPx(10) is 30 on a 1080-pixel-wide screen, (1080-60)/4 is 255 and the cell side is
         * 225.
         */
        private int itemSize;

        public PhotoGridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            itemSize = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(20)) / 4;
            itemSize = itemSize - DensityUtils.dpToPx(10);
        }

        public void refresh() {
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One cell per photo plus the add slot until the limit is reached: 3 photos give 4
            // cells, 15 photos give exactly 15 with no add slot.
            return SellerAddGoodsAct.this.imageInfos.size() != maxPhotoCount ? (SellerAddGoodsAct.this.imageInfos.size() + 1)
                    : maxPhotoCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * An index outside the list is ignored; the local copy listed in imagePaths is left in
         * place.
         */
        public void removePhoto(int position) {
            if (SellerAddGoodsAct.this.imageInfos != null
                    && SellerAddGoodsAct.this.imageInfos.size() > position) {
                SellerAddGoodsAct.this.imageInfos.remove(position);
                this.refresh();
            }
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            PhotoViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(
                        R.layout.seller_goods_description_photo_item,
                        parent, false);
                holder = new PhotoViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.item_grid_image);
                holder.deleteButton = (ImageView) convertView
                        .findViewById(R.id.iv_img_del);
                holder.confirmLabel = (TextView) convertView
                        .findViewById(R.id.tv_del_confirm);
                holder.rootLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_root);

                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }
            // 设置宽高，返回正方形
            RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
            holder.rootLayout.setLayoutParams(lParams);
            // Hidden on every bind, so a recycled cell never shows a pending delete confirmation.
            holder.confirmLabel.setVisibility(View.GONE);
            // The picture and delete icon are set only when position equals the parent's current
            // child count; on other calls the cell keeps what it already showed.
            if (parent.getChildCount() == position) {
                // Cells with a photo load it and show the delete icon; the trailing slot, where
                // position equals the list size, shows the add icon with no delete.
                if (position < SellerAddGoodsAct.this.imageInfos.size()
                        && SellerAddGoodsAct.this.imageInfos.get(position) != null
                        && SellerAddGoodsAct.this.imageInfos.get(position)
                        .getImgurl() != null) {
                    loadPhoto(SellerAddGoodsAct.this,
                            SellerAddGoodsAct.this.imageInfos.get(position)
                                    .getImgurl(), holder.imageView);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setImageBitmap(BitmapFactory
                            .decodeResource(SellerAddGoodsAct.this.getResources(),
                                    R.drawable.dongtai_pulish_img_icon));
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
            // Listeners are rebound on every bind so a recycled cell acts on its current holder
            // and position.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));
            holder.confirmLabel.setOnClickListener(new ConfirmDeleteListener(this, position));
            return convertView;
        }

        /**
         * http and https urls load from the network and anything else is treated as a local file
         * path, both resized to 256x256; a null url leaves the view unchanged.
         */
        private void loadPhoto(Context context, String url, ImageView v) {
            if (url != null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    File file = new File(url);
                    PicassoLoader.loadImageFileResized(context, file, 256, 256, v);
                } else {
                    PicassoLoader.loadImageResized(context, url, 256, 256, v);
                }
            }
        }
    }

    /**
     * 请求分类。如果拿到分类后求请求选择，传入true
     */
    protected void requestClasses(boolean doShowClassSelect) {
        // Role type "3" gives malltype 0 and "4" gives malltype 1; any other role sends an empty
        // JSON object.
        String state = SessionUtil.getRoleType(this.activity);
        JSONObject json = new JSONObject();
        int type = -1;
        switch (state) {
            case "3":
                type = 0;
                break;
            case "4":
                type = 1;
                break;
        }
        switch (type) {
            case 0:
                try {
                    json.put("malltype", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    json.put("malltype", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // The flag rides along as the request tag and comes back to onSuccess, which uses it to
        // choose between opening the picker and only restoring the current category's label.
        new AsyncApiClient(this, doShowClassSelect).postJson("/buyer/home/class", json.toString(), this);
        showProgress("正在获取商品分类……");
    }

    /**
     * Builds the goods JSON, reusing the clientId of this tap's photo uploads. A JSONException is
     * only logged, and whatever fields were added are still posted; the reply arrives in onSuccess
     * under submitUrl.
     */
    final void submitGoods() {
        String goodsName = this.titleEdit.getText().toString();
        String description = this.descriptionEdit.getText().toString();
        JSONObject json = new JSONObject();
        try {
            if (goodsId != null) {
                json.put("goodsid", goodsId);
            }
            json.put("clientid", this.clientId);
            json.put("firstclassid", firstClassId);
            json.put("secondclassid", firstClassId);
            json.put("goodsname", goodsName);
            json.put("isonshelf", onShelf);
            json.put("goodsinfo", description);
            json.put("skulist", buildSkuJson());
            json.put("imginfos", buildImageJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.logError("LogUtil", "json.toString-->" + json.toString());
        new AsyncApiClient(this, null).postJson(this.submitUrl, json.toString(), this);
        showProgress("正在上传商品详情……");
    }

    public void uploadPhoto(int index, int addItem, Bitmap bitmap) {
        // A null bitmap sends nothing; the toast is posted through uiHandler so it runs on the
        // activity's thread.
        if (bitmap == null) {
            uiHandler.post(new InvalidImageToast(this));
        } else {
            RequestParams params = new RequestParams();
            // With addItem 0 the index is offset by 100, so index 2 is sent as 102.
            if (addItem == 0) {
                index += 100;
            }
            String userId = SessionUtil.getUserId(this);
            params.put("userid", userId);
            params.put("clientid", this.clientId);
            params.put("index", index);
            params.put("pic", BitmapUtil.toInputStream(bitmap));
            new AsyncApiClient(this, null).downloadFile("/goods/upload", params, this);
        }
    }

    /**
     * One dialog is created lazily and reused; each call only updates its message, and nothing is
     * shown once the activity is finishing.
     */
    public void showProgress(String progressTitle) {
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = DialogUtil.createProgressDialog(this);
                progressDialog.setCancelable(true);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(progressTitle);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String url, String result, Object tag) {
        // 图片上传的回调不关闭进度框
        if (url != "/goods/upload") {
            dismissProgress();
        }
        switch (url) {
            // A new listing opens the goods management screen and closes this one.
            case "/goods/add":
                ToastUtil.showToast(this, "添加成功");
                startActivity(new Intent(this, SellerGoodsMngAct.class));
                finish();
                break;
            case "/goods/update":
                ToastUtil.showToast(this, "编辑成功");
                // An edited listing asks the management screen to refresh and closes this one.
                SellerGoodsMngAct.postRefreshEvent();
                finish();
                break;
            case "/buyer/home/class":
                // A null parse leaves the class list null, so the next category tap requests it
                // again.
                this.goodsClasses = JsonUtil.parseList(result, GoodsClass.class);
                if (this.goodsClasses != null) {
                    // The tag is the Boolean given to requestClasses; false only restores the
                    // label and picker position for the current firstClassId.
                    Boolean doShowClassSelect = (Boolean) tag;
                    if (doShowClassSelect) {
                        showClassPicker(this.goodsClasses);
                    } else {
                        for (int i = 0; i < this.goodsClasses.size(); i++) {
                            GoodsClass item = this.goodsClasses.get(i);
                            if (item.classid == firstClassId) {
                                this.classIndex = i;
                                commentText.setText(item.classname);
                                break;
                            }
                        }
                    }
                }
                break;
            case "/goods/upload":
                // The upload reply is handled on the UI thread by PhotoUploadResultTask.
                runOnUiThread(new PhotoUploadResultTask(this, result));
                break;
        }
    }

    @Override
    public void onError(String url, String msg, Object tag) {
        // Every error closes the progress dialog, whatever the request.
        dismissProgress();
        if ("/goods/upload".equals(url)) {
            // One tap allows 10 retries across all of its photos: with uploadRetries at 10 the
            // next failure shows "上传失败" and returns, so that error is not logged.
            if (uploadRetries >= maxUploadRetries) {
                ToastUtil.showToast(this, "上传失败");
                return;
            }
            // 上传失败时重试，超过maxUploadRetries次则放弃
            if (uploadIndex < imageInfos.size()) {
                uploadRetries++;
                uploadNextPhoto();
            }
        }
        LogUtil.logObject("selleraddgoods:" + msg);
    }

}
