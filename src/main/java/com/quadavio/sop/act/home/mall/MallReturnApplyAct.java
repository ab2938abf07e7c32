/*
 * Builds the return request screen for one order. The user picks a reason from a popup list, types
 * an explanation, and adds photos from the camera into the static BitmapLoader.imageItems list
 * that the grid adapter displays. When the user taps OK, each photo is uploaded asynchronously.
 * onResponse stores each returned URL in imageUrls at the photo's index and submits the refund
 * once every slot is filled. After a successful submit it posts an event on EventBus and closes
 * the screen. Leaving the screen empties the shared photo list.
 */
package com.quadavio.sop.act.home.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.item.ImgUrl;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.ViewMeasureUtil;
import com.quadavio.sop.util.StringPickerPopup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallReturnApplyAct extends ThemeActivity implements View.OnClickListener, ResultListener {
	long orderId;
	/**
	 * A value of 0 means no reason has been chosen, and the OK button refuses to submit while it
	 * stays 0.
	 */
	int reasonType;

	private StringPickerPopup reasonPicker;
	private GridView imageGrid;
	ImageGridAdapter imageAdapter;

	TextView reasonText;
	EditText reasonEdit;

	PopupWindow popupWindow;
	private final int maxPhotoCount = 4;

	Activity activity;

	/**
	 * Has one slot per photo, indexed like BitmapLoader.imageItems. A slot stays null until that
	 * photo's upload response arrives.
	 */
	String[] imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;

		setContentView(R.layout.mall_return_apply);
		setTopTitle("申请退货");

		findViewById(R.id.lin_comment).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);

		reasonEdit = (EditText) findViewById(R.id.inputReason);
		reasonText = (TextView) findViewById(R.id.tv_reason);

		initImageGrid();

		Intent i = getIntent();
		// The default of 0 is used when the extra is missing; the screen only shows a toast and
		// stays open.
		orderId = i.getLongExtra("orderid", 0);
		if (orderId == 0) {
			showToast("没有传递orderid");
		}
	}

	/*
	 * Role: 初始化照片选择控件
	 */
	private void initImageGrid() {
		imageGrid = (GridView) findViewById(R.id.gv_img);
		// A transparent selector means tapping a cell shows no highlight.
		Drawable d = new ColorDrawable(0x00000000);
		imageGrid.setSelector(d);
		imageAdapter = new ImageGridAdapter(this);
		imageAdapter.refresh();
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	/*
	 * Role: 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_comment:
			// The picker is built on the first tap and reused afterwards, so its seven entries are
			// created only once.
			if (reasonPicker == null) {
				ArrayList<String> list = new ArrayList<String>();
				list.add("7天无理由退货");
				list.add("收到商品破损");
				list.add("收到商品不符");
				list.add("买家收货拒签");
				list.add("卖家发货超时");
				list.add("大小不合适");
				list.add("其它");

				reasonPicker = new StringPickerPopup(this, list);
				reasonPicker.setCallback(new ReasonSelectListener(this));

			}
			reasonPicker.show();
			break;

		case R.id.btn_ok:
			if (reasonType == 0) {
				showToast("请先选择退货原因");
				return;
			} else if (reasonEdit.getText().toString().equals("")) {
				showToast("要填写退货说明哦");
				return;
			}

			// The array is sized before any upload starts, because responses can come back in any
			// order and write straight into their own index.
			imageUrls = new String[BitmapLoader.imageItems.size()];
			for (int i = 0; i < BitmapLoader.imageItems.size(); i++) {
				uploadImage(i);
			}
			// With no photos no upload response will ever arrive to trigger the submit, so the
			// request is sent at once with an empty URL array.
			if (imageUrls.length == 0) {
				submitRefund();
			}
			break;
		}
	}

	/**
	 * The index is sent with the photo so the response can say which slot in imageUrls it fills.
	 * The result arrives in onResponse under the same path.
	 */
	public void uploadImage(int index) {
		RequestParams param = new RequestParams();
		param.put("attachid", orderId);
		param.put("index", index);
		param.put("userid", SessionUtil.getUserId(this));
		param.put("pic", BitmapUtil.toInputStream(BitmapLoader.imageItems.get(index).getBitmap()));
		new ApiClient(this).upload("mall/refund/img/upload", param, this);
	}

	@SuppressLint("NewApi")
	public void submitRefund() {
		JSONObject json = new JSONObject();
		try {
			json.put("orderid", orderId);
			json.put("reasontype", reasonType);
			json.put("reason", reasonEdit.getText().toString());
			// Every slot is filled by the time this runs from onResponse. When there are no photos
			// this is an empty array.
			json.put("imgurls", new JSONArray(imageUrls));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is handled in onResponse under the "buyer/order/refund/create" path.
		new ApiClient(this).postJson("buyer/order/refund/create", json.toString(), this);
	}

	/*
	 * Role: 刷新img控件
	 */
	@Override
	protected void onResume() {
		super.onResume();
		imageAdapter.refresh();
		// The grid is resized with arguments 3 and 10 each time the screen comes back, which
		// includes returning from the camera after a photo was added.
		ViewMeasureUtil.setGridViewHeightWithOffset(imageGrid, 3, 10);
	}

	/*
	 * Role: 清空图片list
	 */
	void clearImages() {
		// BitmapLoader is static and shared, so it is emptied here or the next screen would
		// start with these photos.
		BitmapLoader.imageItems.clear();
		BitmapLoader.pendingCount = 0;
		imageAdapter.notifyDataSetChanged();
	}

	/*
	 * Role: 销毁时清空图片list
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is static, so it is cleared when this screen is destroyed.
		clearImages();
	}

	/*
	 * Role: 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressLint("HandlerLeak")
	public class ImageGridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedIndex = -1;

		public ImageGridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			refreshInBackground();
		}

		@Override
		public int getCount() {
			// With 2 photos this gives 3 cells, the last being the add-photo cell. With 9 photos
			// it gives exactly 9 cells and no add cell.
			return ((BitmapLoader.imageItems.size() == 9) ? 9 : (BitmapLoader.imageItems.size() + 1));
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageHolder holder;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ImageHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}

			// The cell just past the last photo is the add-photo button.
			if (position == BitmapLoader.imageItems.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dongtai_pulish_img_icon));
				if (position == 9) {
					holder.imageView.setVisibility(View.GONE);
				}
			} else {
				holder.imageView.setImageBitmap(BitmapLoader.imageItems.get(position).getBitmap());
			}

			return convertView;
		}

		public class ImageHolder {
			public ImageView imageView;
		}

		final MallReturnApplyAct activity = MallReturnApplyAct.this;
		Handler handler = new ReturnApplyHandler(this);

		public void refreshInBackground() { // 在后台线程中执行刷新
			// The refresh work runs on a new thread each call, with this adapter handed to the
			// runnable.
			new Thread(new ReturnApplyLoadRunnable(this)).start();
		}
	}

	private final int cameraRequestCode = 1;
	private final int galleryRequestCode = 2;
	private final int noneType = 0;
	private final int photoType = 1;
	private String photoName;

	/*
	 * Role: 显示照片选择对话框
	 * 
	 * @param position 选中的索引
	 */
	void addPicture(final int position) {
		hideKeyboard();
		// A second call while the popup is open closes it instead of opening another one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {
			final View windows = getLayoutInflater().inflate(R.layout.window_get_pic, null);
			Button cameraButton = (Button) windows.findViewById(R.id.item_popupwindows_camera);
			Button galleryButton = (Button) windows.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) windows.findViewById(R.id.item_popupwindows_cancel);

			windows.setOnClickListener(new DismissClickListener(this));
			cameraButton.setOnClickListener(new ChoiceClickListener(this, position));
			galleryButton.setOnClickListener(new PhotoSourceClickListener(this, position));
			cancelButton.setOnClickListener(new DismissPopupClickListener(this));

			windows.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

			// The popup covers the whole screen, so a tap on its background view hits the dismiss
			// listener.
			popupWindow = new PopupWindow(windows, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));

			// A background drawable is set so that outside touches and the back key can dismiss
			// the PopupWindow.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAtLocation(windows, Gravity.NO_GRAVITY, 0, 0);

		}
	}

	/*
	 * Role: 打开照相程序
	 */
	public void openCamera(int type) {
		// The timestamp names the JPG the camera writes to. onActivityResult reads that same
		// photoName back, so it must not change between the two calls.
		photoName = String.valueOf(System.currentTimeMillis());
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtil.getJpgFile(photoName)));
		it.putExtra("type", type);

		startActivityForResult(it, cameraRequestCode);
	}

	/*
	 * Role: Activity回调处理
	 * 
	 * @param requestCode: 通过Intent传递的响应码
	 * 
	 * @param resultCode: 通过Intent传递的结果码
	 * 
	 * @param data: 通过Intent传递的数据包
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bmp = null;
		ImageItem item = null;
		switch (requestCode) {

		case cameraRequestCode:
			// A result is ignored when it is not OK or when maxPhotoCount (4) photos are already
			// held.
			if (BitmapLoader.imageItems.size() < maxPhotoCount && resultCode == RESULT_OK) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first decode reads only the image size. That size picks the sample factor
				// for a 500 by 500 target, and the second decode then loads the smaller bitmap.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(FileUtil.getJpgFile(photoName).getAbsolutePath(), opts);
				opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 500, 500);
				opts.inJustDecodeBounds = false;
				bmp = BitmapFactory.decodeFile(FileUtil.getJpgFile(photoName).getAbsolutePath(), opts);

				// The downsampled bitmap is saved back under the same name.
				FileUtil.saveBitmap(bmp, photoName);
				item = new ImageItem();
				item.setBitmap(bmp);
				BitmapLoader.imageItems.add(item);
			}
			break;
		default:
			break;
		}
	}

	// JSON返回监听

	@Override
	public void onResponse(String path, String result) {
		BaseItem item = JsonUtil.parseObject(result, BaseItem.class);
		// On failure the error message is shown and nothing is stored. A failed upload leaves its
		// slot null, so the submit is never triggered.
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(this, item.getErr().getMsg());
			return;
		}
		String json = JsonUtil.toJson(item.getResult());
		switch (path) {
		case "mall/refund/img/upload":
			ImgUrl img = JsonUtil.parseObject(json, ImgUrl.class);
			// For example, with 3 photos whose responses arrive for indexes 2, 0, 1, only the
			// third response finds every slot set and submits. A slot already set (a second tap
			// uploads the photos again) is left, so the full array submits once.
			if (imageUrls[img.getIndex()] != null) {
				break;
			}
			imageUrls[img.getIndex()] = img.getSmall();
			boolean isFinish = true;
			// This check counts only the photos held now, so it matches the size the array was
			// given when the upload started.
			for (int i = 0; i < BitmapLoader.imageItems.size(); i++) {
				if (imageUrls[i] == null) {
					isFinish = false;
				}
			}
			if (isFinish) {
				submitRefund();
			}
			break;
		case "buyer/order/refund/create":
			showToast("申请退货成功,请等待卖家答复");
			// Other screens listening on EventBus are notified with an EventType of 7 and param 0
			// before this screen closes.
			EventType eventType = new EventType(7);
			eventType.setParam(0);
			EventBus.getDefault().post(eventType);
			finish();
			break;
		}

	}
}
