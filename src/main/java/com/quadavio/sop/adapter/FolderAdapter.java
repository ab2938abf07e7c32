/*
 * Lists photo album folders from the shared static AlbumActivity.folderList, showing each folder's
 * first image as a cover with its name and image count. Covers load through a BitmapCache. Tapping
 * a cover puts that folder's image list into ShowAllPhoto's static field, starts that activity
 * with the folder name, the optional maxNum and the conversation, and shows the row's chooseBack
 * marker. The context must be an Activity, because initFromContext casts it to read the intent and
 * the display metrics.
 */
package com.quadavio.sop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.common.ShowAllPhoto;
import com.quadavio.sop.util.BitmapCache;
import com.quadavio.sop.util.DrawableResolver;
import com.quadavio.sop.util.ImageItem;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {
	/**
	 * Zero means no limit: the click handler adds the maxNum extra only when it is not zero.
	 */
	int maxNum = 0;
	private Conversation conversation;
	final String tag = this.getClass().getSimpleName();
	BitmapCache.OnBitmapLoadedListener imageCallback = new TaggedBitmapCallback(this);
	private Context context;
	private DisplayMetrics metrics;

	FolderViewHolder holder = null;
	BitmapCache bitmapCache = new BitmapCache();

	private Intent intent;

	public FolderAdapter(Context context, Conversation conversation){
		this.conversation = conversation;
		initFromContext(context);

	}

	/**
	 * Casts to Activity, so a context of any other kind throws ClassCastException.
	 */
	public void initFromContext(Context context){
		this.context = context;
		intent = ((Activity) this.context).getIntent();
		metrics = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public void setMaxNum(int value){
		maxNum = value;
	}

	@Override
	public int getCount() {
		// The count reads the static list each time it is called; the adapter keeps no copy.
		return AlbumActivity.folderList.size();
	}

	@Override
	public Object getItem(int position) {
		return (Integer)position;
	}

	@Override
	public long getItemId(int position) {
		return (Integer)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String photoPath = "";
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, null);
			holder = new FolderViewHolder();
			holder.fileBack = (ImageView) convertView.findViewById(R.id.file_back);
			holder.fileImage = (ImageView) convertView.findViewById(R.id.file_image);
			holder.chooseBack = (ImageView) convertView.findViewById(R.id.choose_back);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.fileNum = (TextView) convertView.findViewById(R.id.filenum);

			holder.fileImage.setAdjustViewBounds(true);
			holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		}else{
			holder = (FolderViewHolder) convertView.getTag();
		}
		
		// A folder with a null image list gets the placeholder, and its name and count are set
		// only in this branch.
		if(AlbumActivity.folderList.get(position).imageList != null){
			// The cover is the first image, so a non-null image list is expected to have at least
			// one entry.
			photoPath = AlbumActivity.folderList.get(position).imageList.get(0).path;
			holder.nameView.setText(AlbumActivity.folderList.get(position).folderName);
			holder.fileNum.setText(""+AlbumActivity.folderList.get(position).count);
		}else photoPath = "android_hybrid_camera_default";

		// The marker string sends folders with a null list to the placeholder drawable.
		if(photoPath.contains("android_hybrid_camera_default")){
			holder.fileImage.setImageResource(DrawableResolver.getDrawableId("plugin_camera_no_pictures"));
		}else{
			ImageItem item = AlbumActivity.folderList.get(position).imageList.get(0);
			// The tag is set before loading, so the view carries the path it asked for.
			holder.fileImage.setTag(item.path);
			bitmapCache.loadBitmap(holder.fileImage, item.thumbPath, item.path, imageCallback);

		}
		// A new listener is attached on every bind so it holds the current position and this row's
		// chooseBack view.
		holder.fileImage.setOnClickListener(new FolderClickListener(position, intent, holder.chooseBack));
		return convertView;
	}
	private class FolderViewHolder{
		public ImageView fileBack;
		public ImageView fileImage;
		public ImageView chooseBack;
		public TextView nameView;
		public TextView fileNum;
	}

	//访问关联相册
	private class FolderClickListener implements View.OnClickListener{

		private Intent intent;
		private int position;
		private ImageView imageView;
		public FolderClickListener(int position, Intent intent, ImageView imageView){
			this.position = position;
			this.intent = intent;
			this.imageView = imageView;
		}
		@Override
		public void onClick(View v) {			
			// Set before the activity starts, so the list is in place when ShowAllPhoto runs.
			ShowAllPhoto.photoList = (ArrayList<ImageItem>) AlbumActivity.folderList.get(position).imageList;
			Intent it = new Intent();
			it.putExtra("folderName", AlbumActivity.folderList.get(position).folderName);
			if(maxNum != 0)
				it.putExtra("maxNum", maxNum);
			it.setClass(context, ShowAllPhoto.class);
			it.putExtra("conversation", conversation);
			context.startActivity(it);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
