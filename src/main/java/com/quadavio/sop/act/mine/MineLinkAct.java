/*
 * Lists the user's saved links two per row, loaded ten per page through the user/links/show
 * request. The user can add a link through MineAddLinkAct, or switch into a delete mode, pick
 * links and remove them with user/links/destroy. links and checked are kept parallel, index for
 * index, and every path that adds or removes a link changes both. All server replies arrive in
 * onResponse, which tells them apart by action string, while state decides what the bottom button
 * does and whether check marks show.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.LinkBean;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.EmptyView;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineLinkAct extends ThemeActivity implements View.OnClickListener, ResultListener, XListView.OnXListViewListener{
	private TextView actionButton;
	private EmptyView emptyView;
	/**
	 * In stateAdd the bottom button opens the add screen; in stateDelete it deletes the picked
	 * links and rows show check marks.
	 */
	private final int stateAdd = 0;
	private final int stateDelete = 1;
	/**
	 * Count of true entries in checked; reset to 0 whenever delete mode is left.
	 */
	private int selectedCount = 0;
	int state = stateAdd;
	int page = 1;
	/**
	 * One flag per entry of links at the same index; true means picked for deletion.
	 */
	List<Boolean> checked = new ArrayList<Boolean>();
	private XListView listView;
	private LinkAdapter adapter;
	private List<LinkBean> links = new ArrayList<LinkBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_link);
		setTopTitle("精彩链接");
		actionButton = (TextView) this.findViewById(R.id.add);
		actionButton.setOnClickListener(this);
		emptyView = (EmptyView) this.findViewById(R.id.empty_view);
		setRightImage(R.drawable.icon_my_set, this);
		listView = (XListView) this.findViewById(R.id.lv_link);
		adapter = new LinkAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnXListViewListener(this);
		loadLinks();
		emptyView.setOnRetryListener(new LinkResetListener(this));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.theme_top_banner_right:
			toggleEditMode();
			break;

		// What the bottom button does depends on state; in delete mode with nothing picked, only a
		// toast is shown and no dialog opens.
		case R.id.add:
			switch (state) {
			case stateAdd://添加链接
				openAddLink();
				break;
			case stateDelete://删除链接
				if(selectedCount == 0){
					ToastUtil.showToast("没有选择链接");
					break;
				}
				showDeleteDialog();
				break;

			default:
				break;
			}
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result that carries data is used, so a cancelled add screen changes
		// nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		// 8994 is the request code openAddLink uses. The new link gets an unpicked flag so both
		// lists stay the same length, and the empty view is hidden in case the list was empty
		// before.
		case 8994:
			LinkBean link = (LinkBean) data.getSerializableExtra("linkbean");

			if(link != null){
				links.add(link);
				checked.add(false);
				adapter.notifyDataSetChanged();
				emptyView.hide();
				listView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 13 means a refresh, which replaces the list on success. 12 means load more, which appends,
	 * and on failure gives its page back.
	 */
	int loadType = 0;
	@Override
	public void onRefresh(XListView view) {
		loadType = 13;
		page = 1;
		loadLinks();
	}
	@Override
	public void onLoadMore(XListView view) {
		loadType = 12;
		page++;
		loadLinks();
	}
	/**
	 * Asks for page number page, ten links at a time. The reply comes back through onResponse,
	 * where loadType decides whether it replaces or extends the list.
	 */
	final void loadLinks(){
		RequestParams params = new RequestParams();
		params.put("objuserid", LoginUser.getUserId());
		params.put("page", page);
		params.put("count", 10);
		new ApiClient(this).request("user/links/show", params, this);
	}
	private void openAddLink(){
		startActivityForResult(new Intent(this, MineAddLinkAct.class), 8994);
	}
	/**
	 * Sends the ids of every picked link as a JSON array under linkids; the local lists stay
	 * untouched until onResponse reports success.
	 */
	final void deleteSelectedLinks(){
		JSONArray array = new JSONArray();
		for (int i = 0; i < checked.size(); i++) {
			if(checked.get(i)){
				array.add(links.get(i).getLinkid());
			}
		}
		JSONObject params = new JSONObject();
		params.put("linkids", array);
		new ApiClient(this).requestJson("user/links/destroy", params.toString(),this );
	}
	/**
	 * Asks for confirmation and shows how many links will go; the buttons are handled by
	 * LinkDialogConfirmListener and LinkDialogCancelListener.
	 */
	private void showDeleteDialog(){
		final Dialog dlg = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.photo_delete_window, null);
		dlg.setContentView(view);
		dlg.show();
		((TextView)view.findViewById(R.id.window_content)).setText("一共删除" + selectedCount + "条链接");
		view.findViewById(R.id.window_ok).setOnClickListener(new LinkDialogConfirmListener(this, dlg ));
		view.findViewById(R.id.window_close).setOnClickListener(new LinkDialogCancelListener(this, dlg));
	}
	/**
	 * Switches between add and delete mode. Leaving delete mode clears every flag and the count,
	 * so the next delete mode starts with nothing picked. The adapter is refreshed either way so
	 * that check marks appear or vanish.
	 */
	private void toggleEditMode(){
		switch (state) {
		case stateAdd:
			state = stateDelete;
			actionButton.setText("删除(" + selectedCount + "条链接)");
			break;
		case stateDelete:
			state = stateAdd;
			actionButton.setText("添加链接");
			for (int i = 0; i < checked.size(); i++) {
				if(checked.get(i)){
					checked.set(i, false);
				}
			}
			selectedCount = 0;
			break;

		default:
			break;
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onResponse(String action, String json) {
		// issuccess of 1 means success; any other value takes the failure branch, with a toast of
		// the server message unless the value is 101.
		BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
		String objJson = JsonUtil.toJson(item.getResult());
		if(item.getIssuccess() != 1){
			if(item.getIssuccess() != 101){
				ToastUtil.showToast(this, item.getErr().getMsg());
			}
			switch (action) {
			case "user/links/show": //加载链接失败
				// The error view replaces the list only when nothing is shown yet, so a failed
				// load over existing links keeps them on screen.
				if(page == 1 && adapter.getCount() == 0){
					emptyView.showError();
					listView.setVisibility(View.GONE);
				}
				// A failed load more asks for the same page next time.
				if (loadType == 12) {
					page--;
				}
				// Both footers are stopped because either kind of load may have sent this request.
				listView.stopLoadMore();
				listView.stopRefresh();
				break;
			case "user/links/destroy": //链接删除失败

			default:
				break;
			}

		}else{
			switch (action) {
			case "user/links/show": //加载链接成功
				listView.stopRefresh();
				listView.stopLoadMore();
				List<LinkBean> list = JsonUtil.parseList(objJson, LinkBean.class);
				// An empty first page shows the empty view and returns before the lists are
				// cleared.
				if(page == 1 && (list == null || list.size() == 0)){
					emptyView.showEmpty();
					listView.setVisibility(View.GONE);
					return;
				}
				// A refresh clears both lists before appending, while a load more only appends;
				// with 10 links shown, a load more of 4 gives 14 links and 14 unpicked flags.
				if(loadType == 13){
					links.clear();
					checked.clear();
				}
				links.addAll(list);
				
				for (int i = 0; i < list.size(); i++) {
					checked.add(false);
				}
				adapter.notifyDataSetChanged();
				emptyView.hide();
				listView.setVisibility(View.VISIBLE);
				break;
			case "user/links/destroy": //链接删除成功
				ToastUtil.showToast(this, "删除成功");
				// Walks backward so that removing index i does not shift indices still to be
				// checked; flags at 1 and 3 are removed as 3, then 1.
				for (int i = checked.size() - 1; i >= 0; i--) {
					if(checked.get(i)){
						links.remove(i);
						checked.remove(i);
					}
				}
				// Leaves delete mode, clearing flags and count, then reloads page 1 as a refresh
				// so the list matches the server.
				toggleEditMode();
				loadType = 13;
				page = 1;
				loadLinks();
			default:
				break;
			}
		}
		
	}
	/**
	 * Recounts the picked flags from scratch and shows the total on the button; public, for use
	 * after a flag in checked changes.
	 */
	public void updateSelectedCount(){
		selectedCount = 0;
		for (int i = 0; i < checked.size(); i++) {
			if(checked.get(i)){
				selectedCount++;
			}
		}
		actionButton.setText("删除(" + selectedCount + "条链接)");
	}
	public class LinkAdapter extends BaseListAdapter{
		final MineLinkAct activity = MineLinkAct.this;
		Context context;
		MyApplication app;
		int imageSize;
		public LinkAdapter(Context context) {
			this.context = context;
			app = (MyApplication) context.getApplicationContext();
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE); 
			// Images are drawn at half the screen width, the width of one column.
			imageSize = wm.getDefaultDisplay().getWidth() / 2;
		}

		@Override
		public int getCount() {
			// Two links per row, rounding up: 5 links give 3 rows.
			return (links.size() + 1) / 2;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view == null){
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.mine_link_item, null);
				holder.leftContainer = (FrameLayout) view.findViewById(R.id.fl_left);
				holder.leftImage = (ImageView) view.findViewById(R.id.item_img);
				holder.leftName = (TextView) view.findViewById(R.id.item_name);
				holder.leftUrl = (TextView) view.findViewById(R.id.item_url);
				holder.leftCheck = (RelativeLayout) view.findViewById(R.id.rl_check);
				holder.rightContainer = (FrameLayout) view.findViewById(R.id.fl_right);
				holder.rightImage = (ImageView) view.findViewById(R.id.item_img2);
				holder.rightName = (TextView) view.findViewById(R.id.item_name2);
				holder.rightUrl = (TextView) view.findViewById(R.id.item_url2);
				holder.rightCheck = (RelativeLayout) view.findViewById(R.id.rl_check2);
				view.setTag(holder);
			}else {
				holder = (ViewHolder) view.getTag();
			}
			// Row position shows link 2*position on the left and 2*position+1 on the right; with 5
			// links, row 2 shows index 4 and hides its right side.
			LinkBean left = links.get(position * 2);//左边的item
			if(left != null){
				PicassoLoader.loadImageResized(context, left.getPiclarurl(), imageSize, imageSize, holder.leftImage);
				holder.leftName.setText(left.getLinktitle());
				holder.leftUrl.setText(left.getLinkurl());
				//右边的item有内容才加载，没有的话隐藏
				if(links.size() > position * 2 + 1){
					LinkBean right = links.get(position * 2 + 1);
					holder.rightContainer.setVisibility(View.VISIBLE);

					PicassoLoader.loadImageResizedWithError(context, right.getPiclarurl(), holder.rightImage, imageSize, imageSize);
					holder.rightName.setText(right.getLinktitle());
					holder.rightUrl.setText(right.getLinkurl());
					// Listeners are made anew on every bind, because recycled rows must point at
					// the links they now show.
					holder.rightContainer.setOnClickListener(new LinkItemRightToggleListener(this, position, right));

				}else{
					holder.rightContainer.setVisibility(View.INVISIBLE);
				}
				//show or hide check image
				if(state == stateDelete){//显示
					// The size checks keep the lookups within checked when it holds fewer entries
					// than links.
					if(checked.size() > position * 2 && checked.get(position * 2))
						holder.leftCheck.setVisibility(View.VISIBLE);
					else 
						holder.leftCheck.setVisibility(View.GONE);
					if(checked.size() > position * 2 + 1 && checked.get(position * 2 + 1)) 
						holder.rightCheck.setVisibility(View.VISIBLE);
					else 
						holder.rightCheck.setVisibility(View.GONE);
				}else {
					holder.leftCheck.setVisibility(View.GONE);
					holder.rightCheck.setVisibility(View.GONE);
				}
				//不论是否有右item加载，左边必定有内容，监听事件
				holder.leftContainer.setOnClickListener(new LinkItemLeftToggleListener(this, position, left));
			}
			return view;
		}

		class ViewHolder{
			FrameLayout leftContainer, rightContainer;
			ImageView leftImage,rightImage;
			TextView leftName, rightName;
			TextView leftUrl, rightUrl;
			RelativeLayout leftCheck, rightCheck;
		}
	}

}
