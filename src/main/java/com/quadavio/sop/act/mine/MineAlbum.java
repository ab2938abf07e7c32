/*
 * Activity that shows a user's photo album in a pull-to-refresh grid, fetched 15 photos per page,
 * and lets the album's owner add photos or delete selected ones. Every server call goes through
 * ApiClient with this activity as listener, so onResponse routes each answer by its request path.
 * A photo page fills or extends the grid. Each finished upload bumps a counter until the batch is
 * done, and a delete prunes the local lists; both then reload page 1. Images to upload wait in the
 * static BitmapLoader.imageItems list, which onActivityResult fills after a camera shot and
 * onResume drains.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.CheckableGridAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.Photo;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.BitmapUtil;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.ListDialog;
import com.quadavio.sop.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */
public class MineAlbum extends ThemeActivity implements OnClickListener, CheckableGridAdapter.OnCheckChangedListener, ResultListener {
	View emptyView;
	GridView gridView;
	PullToRefreshGridView pullToRefreshGrid;

	Button operateButton;

	private ProgressBar progressBar;

	CheckableGridAdapter photoAdapter;

	/**
	 * Photos in grid order. The selected flags are matched to these entries by index.
	 */
	List<Photo> photos = new ArrayList<Photo>();

	/**
	 * Check flags per grid position, replaced by the adapter's list in onCheckChanged;
	 * deleteSelectedPhotos and the destroy response read them by the same index as photos.
	 */
	List<Boolean> selected = new ArrayList<Boolean>();
	Dialog uploadDialog;

	/**
	 * Upload responses counted so far in the current batch, compared with uploadTotal to detect
	 * when the whole batch is done.
	 */
	int uploadedCount = 0;

	UserItem userItem;

	/** 当前模式 */
	int mode = 0;
	/** 普通模式 */
	final int normalMode = 0;
	/** 编辑模式 */
	final int editMode = 1;

	/** 选中数量 */
	int selectedCount = 0;
	/** 请求页 */
	int pageNumber = 1;

	/**
	 * Kept between calls so a second press on the add button dismisses the open menu instead of
	 * opening another.
	 */
	PopupWindow popupWindow;

	/** 照片的名称 */
	String photoFileName;
	/** 上传总个数 */
	int uploadTotal;

	/**
	 * Images taken from BitmapLoader.imageItems in onResume; uploadPhoto reads their bitmaps by
	 * index.
	 */
	List<ImageItem> pendingImages = new ArrayList<ImageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_album);

		emptyView = findViewById(R.id.empty);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.grid);
		gridView = pullToRefreshGrid.getRefreshableView();
		operateButton = (Button) findViewById(R.id.operate_btn);

		operateButton.setOnClickListener(this);
		photoAdapter = new CheckableGridAdapter(this);
		photoAdapter.setListener(this);
		gridView.setAdapter(photoAdapter);
		setTopTitle("我的相册");
		uploadDialog = ListDialog.create(this, "图片正在上传");
		setRightImage(R.drawable.icon_my_set, this);

		// A userItem extra selects a specific user's album; without it the request carries no
		// objuserid.
		userItem = (UserItem) getIntent().getSerializableExtra("userItem");
		if (userItem != null) {
			// 查看他人相册时隐藏编辑入口
			if (userItem.getUserid() != Long.valueOf(SessionUtil.getUserId(this)).longValue()) {
				operateButton.setVisibility(View.GONE);
				findViewById(R.id.theme_top_banner_right).setVisibility(View.GONE);
				setTopTitle(userItem.getNickname() + "的相册");

			}
		}
		loadPhotos();
		pullToRefreshGrid.setOnRefreshListener(new AlbumRefreshListener(this));

	}

	private void showPopupMenu() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

		} else {
			View popupView = getLayoutInflater().inflate(R.layout.window_get_pic, null);
			Button camera = ((Button) popupView.findViewById(R.id.item_popupwindows_camera));
			Button photo = ((Button) popupView.findViewById(R.id.item_popupwindows_Photo));
			Button cancel = ((Button) popupView.findViewById(R.id.item_popupwindows_cancel));

			camera.setOnClickListener(new AlbumCameraListener(this));
			photo.setOnClickListener(new AlbumOpenListener(this));
			cancel.setOnClickListener(new AlbumDismissListener(this));
			// Measuring with unspecified specs gives the menu's natural height, used below to pin
			// it to the bottom edge; e.g. a 1920 px screen and a 480 px menu show it at y=1440.
			popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			popupWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			// 设置背后透
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow
					.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight(this) - popupView.getMeasuredHeight());
		}
	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		// The timestamp name is kept in a field because onActivityResult must reopen the same file
		// after the camera returns.
		photoFileName = String.valueOf(System.currentTimeMillis());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(FileUtil.getJpgFile(photoFileName));
		// With EXTRA_OUTPUT the camera writes the full-size picture to that file; request code 1
		// is the case onActivityResult handles.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_top_banner_right:
			toggleEditMode();
			break;
		case R.id.operate_btn:
			// In normal mode the button opens the add menu; in edit mode it deletes, but only when
			// at least one photo is checked.
			switch (mode) {
			case normalMode:
				showPopupMenu();
				break;
			case editMode:

				if (selectedCount > 0) {
					showDeleteDialog();
				} else {
					ToastUtil.showToast("请选中要删除的图片");
				}
				break;
			}
			break;
		}
	}

	/**
	 * 在普通模式和删除模式之间切换
	 */
	void toggleEditMode() {
		switch (mode) {
		case normalMode:
			mode = editMode;
			operateButton.setText("删除(" + selectedCount + "张图片)");
			break;
		case editMode:
			mode = normalMode;
			operateButton.setText("添加图片");
			// Clears the flags in place and resets the count, so a later edit session starts with
			// nothing selected.
			for (int i = 0; i < selected.size(); i++) {
				if (selected.get(i)) {
					selected.set(i, false);
				}
			}
			selectedCount = 0;
			break;
		}
		photoAdapter.setMode(mode);
	}

	/**
	 * 显示删除确认对话框
	 */
	void showDeleteDialog() {
		Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.photo_delete_window, null);
		dialog.setContentView(view);
		dialog.show();
		((TextView) view.findViewById(R.id.window_content)).setText("一共删除" + selectedCount + "张图片");
		// Both handlers receive the dialog so they can close it.
		view.findViewById(R.id.window_ok).setOnClickListener(new AlbumDialogConfirmListener(this, dialog));
		view.findViewById(R.id.window_close).setOnClickListener(new AlbumDialogCancelListener(this, dialog));
	}

	/**
	 * 获取相册图片
	 */
	public void loadPhotos() {
		RequestParams params = new RequestParams();
		if (userItem != null) {
			// objuserid picks whose album is fetched; the page size is fixed at 15 and pageNumber
			// picks the page.
			params.put("objuserid", userItem.getUserid());
		}
		params.put("count", 15);
		params.put("page", pageNumber);
		new ApiClient(this).request("user/photos/get", params, this);

	}

	/**
	 * 删除相册图片
	 */
	public void deleteSelectedPhotos() {
		StringBuffer ids = new StringBuffer();
		boolean hasSelect = false;
		// Builds a '#'-joined id string; e.g. selected ids 5 and 9 give "5#9#", then the trailing
		// '#' is cut to "5#9". With nothing selected the string stays empty and no character is
		// removed.
		for (int i = 0; i < photos.size(); i++) {
			if (selected.get(i)) {
				hasSelect = true;
				ids.append(photos.get(i).getId()).append("#");
			}
		}
		if (hasSelect) {
			ids.deleteCharAt(ids.length() - 1);
		}
		RequestParams params = new RequestParams();
		params.put("userid", LoginUser.getUserId());
		LogUtil.logObject(ids.toString());
		params.put("photoids", ids.toString());
		new ApiClient(this).request("user/photos/destroy", params, this);
	}

	/**
	 * 请求结果回调
	 */
	@Override
	public void onResponse(String url, String response) {
		// The refresh spinner is stopped for every answer, whichever request it belongs to.
		pullToRefreshGrid.onRefreshComplete();
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		String result = JsonUtil.toJson(item.getResult());
		// Only issuccess 1 counts as success; the branch is chosen by the request path passed back
		// as url.
		if (item.getIssuccess() == 1) {
			if (url.equals("user/photos/get")) {
				List<Photo> page = JsonUtil.parseList(result, Photo.class);
				LogUtil.logObject("photoSize:" + page.size());
				progressBar.setVisibility(View.GONE);
				// After setPhotos the adapter keeps this same list, so photos holds every page.
				if (pageNumber==1){
					// Page 1 replaces the list, as after an upload or a delete; later pages are
					// appended through the adapter.
					photos = page;
					photoAdapter.setPhotos(photos);
				}else{
					photoAdapter.addPhotos(page);
				}

				// The empty view is attached only once an answer arrives, so it doesn't appear
				// before the data loads.
				gridView.setEmptyView(emptyView);
			}
			else if (url.equals("photo/upload")) {
				uploadedCount++;
				LogUtil.logObject(uploadedCount + "—" + uploadTotal);
				// E.g. with three images queued, uploadTotal is 3, and only the third success
				// toasts, closes the dialog and reloads page 1 so the grid is rebuilt from the
				// server's list.
				if (uploadedCount == uploadTotal) {
					uploadedCount=0;
					ToastUtil.showToast(this, "添加成功");
					uploadDialog.dismiss();
					if (photoAdapter.getCount() > 0) {
						gridView.smoothScrollToPositionFromTop(0, 0);
					}
					pageNumber = 1;
					loadPhotos();
				}
			} else if (url.equals("user/photos/destroy")) {
				ToastUtil.showToast(this, "删除成功");
				// Removes checked entries from both lists in step; after each removal i and c step
				// back so the entry shifted into slot i is checked too. E.g. flags [true, true,
				// false] remove two photos and leave one.
				int c = selected.size();
				for (int i = 0; i < c; i++) {
					if (selected.get(i)) {
						// 图片删除
						photos.remove(i);
						selected.remove(i);
						i--;
						c--;
					}
				}
				// Still in edit mode here, so this returns to normal mode and resets the count.
				toggleEditMode();
				pageNumber = 1;
				loadPhotos();
			}

		} else {
			// Any failure closes the upload dialog; code 101 shows nothing, other codes show the
			// server's error text.
			uploadDialog.dismiss();
			if (item.getIssuccess() == 101) {

			} else {

				ToastUtil.showToast(this, item.getErr().getMsg());
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Takes the images queued while the activity was away, e.g. by onActivityResult, which
		// runs before onResume when the camera returns.
		pendingImages = BitmapLoader.imageItems;
		uploadTotal = pendingImages.size();
		if (uploadTotal > 0) {
			// A new batch counts from 0, also when an upload of the last batch failed.
			uploadedCount = 0;
			uploadDialog.show();
		}
		// Each image is uploaded and shown at once as a local preview built from its bitmap.
		for (int i = 0; i < pendingImages.size(); i++) {
			uploadPhoto(i);
			Photo photo = new Photo();
			photo.setBitmap(pendingImages.get(i).getBitmap());
			photoAdapter.addPhoto(photo);

		}
		// Emptying the shared queue keeps the next onResume from uploading the same images again;
		// uploadPhoto has already turned each bitmap into a stream.
		BitmapLoader.imageItems.clear();

	}

	/**
	 * 上传一张照片
	 *
	 * @param i 待上传图片的位置
	 */
	public void uploadPhoto(int i) {
		RequestParams params = new RequestParams();
		params.put("userid", LoginUser.getUserId());
		params.put("pic", BitmapUtil.toInputStream(pendingImages.get(i).getBitmap()));
		new ApiClient(this).upload("photo/upload", params, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logObject("onActivityResult");
		switch (requestCode) {
		case 1:
			// 拍照
			if (BitmapLoader.imageItems.size() < 9) {
				if (resultCode == RESULT_OK) {
					// The first decode only reads the image size. The sample size is then computed
					// from those bounds, the screen width and 600, and the second decode loads the
					// reduced bitmap.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getJpgFile(photoFileName).getAbsolutePath(), opts);

					opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, ScreenUtils.getScreenWidth(this), 600);
					opts.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(FileUtil.getJpgFile(photoFileName).getAbsolutePath(), opts);
					// The reduced bitmap is saved under the same name and queued for onResume to
					// upload.
					FileUtil.saveBitmap(bitmap, photoFileName);
					ImageItem item = new ImageItem();
					item.setBitmap(bitmap);
					BitmapLoader.imageItems.add(item);
				}
			}
			break;
		}
	}

	@Override
	public void onCheckChanged(List<Boolean> selectedList) {
		// Recounts from zero over the adapter's list and shows the total on the delete button;
		// e.g. two checked flags show 删除(2张图片).
		selectedCount = 0;
		this.selected = selectedList;
		for (int i = 0; i < selectedList.size(); i++) {
			if (selectedList.get(i)) {
				selectedCount++;

			}
		}
		operateButton.setText("删除(" + selectedCount + "张图片)");
	}

}
