/*
 * Lists the friend applications received by the current user. They are grouped in an expandable
 * list with a swipe menu. Loading, deleting and accepting each send an ApiClient request, and
 * every response comes back to onResponse, which dispatches on the request URL. On success, a
 * delete response or an accept response changes the row at selectedGroup/selectedChild. Those two
 * fields must therefore still point at the row the request was for when its response arrives. The
 * adapter exists only after the first successful "show" response.
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.item.im.ApplyGotGroup;
import com.quadavio.sop.item.im.ApplyGotItem;
import com.quadavio.sop.item.im.IMEventType;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.expandablelistview.ExpandableAdapterBase;
import com.quadavio.sop.widget.expandablelistview.ExpandableViewResult;
import com.quadavio.sop.widget.expandablelistview.SwipeMenuExpandableListView;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("deprecation")
public class ApplyAddListAct extends ThemeActivity implements ResultListener {

	SwipeMenuExpandableListView listView;
	/**
	 * Group and child index of the row that a pending delete or accept refers to. Both start at 0.
	 */
	int selectedGroup = 0;
	int selectedChild = 0;
	/**
	 * Created in onResponse when the application list arrives. It holds the same list objects that
	 * removeMember and markAccepted change.
	 */
	ApplyGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_apply_list);
		setTopTitle(new Object[]{"申请列表"});

		listView = (SwipeMenuExpandableListView) findViewById(R.id.list);
		initMenu();
		loadApplyList();
	}

	/**
	 * Installs the swipe menu creator and its click listener on the list before the data is
	 * requested.
	 */
	void initMenu() {
		ApplyMenuCreator creator = new ApplyMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * Sends only the application id. The local row is removed later, in onResponse, and only if
	 * the server reports success.
	 */
	void deleteApply(long applyId) {
		RequestParams params = new RequestParams();
		params.put("applyid", applyId);
		ApiClient client = new ApiClient(this);
		client.request("im/relation/apply/destroy", params, this);
	}

	/**
	 * Converts dp to pixels with the display density. For example, 10 dp at density 2.0 gives 20
	 * px, and the int cast drops any fraction.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Requests all groups with no parameters. The result replaces the adapter each time it
	 * succeeds.
	 */
	void loadApplyList() {
		ApiClient client = new ApiClient(this);
		client.request("im/relation/apply/show", (RequestParams) null, this);
	}

	/**
	 * Sends handleresult 1. On success the row's applystate becomes 1, which getChildViewResult
	 * shows as "已接受".
	 */
	void handleApply(long applyId) {
		RequestParams params = new RequestParams();
		params.put("applyid", applyId);
		params.put("handleresult", 1);
		ApiClient client = new ApiClient(this);
		client.request("im/relation/apply/handle", params, this);
	}

	@Override
	public void onResponse(String url, String result) {
		// The response is an envelope in which issuccess 1 means success. Its result is serialized
		// back to JSON so it can be parsed into typed ApplyGotGroup objects.
		BaseItem ret = JsonUtil.parseObject(result, BaseItem.class);
		if (ret.getIssuccess() == 1) {
			String resultStr = JsonUtil.toJson(ret.getResult());
			switch (url) {
			case "im/relation/apply/destroy":
				ToastUtil.showToast(this, "删除成功");
				adapter.removeMember(selectedGroup, selectedChild);
				break;
			case "im/relation/apply/show":
				List<ApplyGotGroup> list = JsonUtil.parseList(resultStr,
						ApplyGotGroup.class);
				adapter = new ApplyGroupAdapter(this, list);

				listView.setGroupIndicator(null);
				listView.setAdapter(adapter);
				// Expands every group, so all applications are visible without tapping a header.
				for (int i = 0; i < list.size(); i++) {
					listView.expandGroup(i); // 默认展开所有分组
				}
				break;
			case "im/relation/apply/handle":
				// Posts IMEventType(3) on the default EventBus before the row is updated locally,
				// so any subscribers hear about the accepted application.
				EventBus.getDefault().post(new IMEventType(3));
				adapter.markAccepted(selectedGroup, selectedChild);
				ToastUtil.showToast(this, "处理成功");
				break;
			}
		} else if (ret.getIssuccess() != 101) {
			ToastUtil.showToast(this, ret.getErr().getMsg());
		}
	}

	/**
	 * Holds the group list by reference and changes it in place. After each change it calls
	 * notifyDataSetChanged so the list redraws.
	 */
	class ApplyGroupAdapter extends ExpandableAdapterBase {
		List<ApplyGotGroup> groups;
		Context context;

		public ApplyGroupAdapter(Context context, List<ApplyGotGroup> data) {
			this.context = context;
			this.groups = data;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		/**
		 * Removing by index shifts the later members up by one. For example, removing child 1 of
		 * [a, b, c] leaves [a, c], and c is now at index 1.
		 */
		public void removeMember(int groupPos, int childPos) {
			ApplyGotGroup group = groups.get(groupPos);
			List<ApplyGotItem> members = group.getGroupmembers();
			members.remove(childPos);
			group.setGroupmembers(members);
			this.notifyDataSetChanged();
		}
		
		/**
		 * Sets the item's applystate to 1 and writes it back into the same slot, so the row
		 * switches from the button to the "已接受" label.
		 */
		public void markAccepted(int groupPos, int childPos) {
			ApplyGotGroup group = groups.get(groupPos);
			List<ApplyGotItem> members = group.getGroupmembers();
			ApplyGotItem item = members.get(childPos);
			item.setApplystate(1);
			members.set(childPos, item);
			group.setGroupmembers(members);
			this.notifyDataSetChanged();
		}

		@Override
		public ExpandableViewResult getChildViewResult(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Tells ExpandableViewResult whether convertView was recycled (true) or freshly
			// inflated here (false).
			boolean reused = true;
			if (convertView == null) {
				reused = false;
				convertView = View.inflate(getApplicationContext(),
						R.layout.apply_got_list_item, null);
				convertView.setTag(new ChildViewHolder(convertView));
			}
			ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
			// ChildViewHolder's constructor tags the view with itself, so creating one here also
			// repairs a recycled view that had no holder.
			if (holder == null) {
				holder = new ChildViewHolder(convertView);
			}
			ApplyGotItem item = groups.get(groupPosition).getGroupmembers()
					.get(childPosition);
			UserItem user = item.getFromuser();
			PicassoLoader.loadImage(context, user.getImgmiddleurl(),
					holder.avatar);
			holder.nameText.setText(user.getNickname());
			// State 0 is pending and shows the accept button. States 1 and 2 show a fixed label
			// instead. Any other value leaves both views as a recycled row had them.
			switch (item.getApplystate()) {
			case 0:
				holder.receivedLabel.setVisibility(View.GONE);
				holder.receiveButton.setVisibility(View.VISIBLE);
				// The listener is given both positions and the item, so an accept can be tied to
				// this exact row.
				holder.receiveButton.setOnClickListener(new AcceptClickListener(this, groupPosition, childPosition, item));
				break;
			case 1:
				holder.receivedLabel.setVisibility(View.VISIBLE);
				holder.receiveButton.setVisibility(View.GONE);
				holder.receivedLabel.setText("已接受");
				break;
			case 2:
				holder.receivedLabel.setVisibility(View.VISIBLE);
				holder.receiveButton.setVisibility(View.GONE);
				holder.receivedLabel.setText("已拒绝");
				break;
			}
			holder.applyMsgText.setText(item.getApplymsg());
			return new ExpandableViewResult(convertView, reused);
		}

		@Override
		public boolean isGroupSelectable(int groupPosition) {
			return false;
		}

		@Override
		public boolean isChildClickable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Spreads children over three view types. For example, child 4 gets type 1, and every
		 * result stays below getChildTypeCount's 3.
		 */
		@Override
		public int getChildType(int groupPosition, int childPosition) {

			return childPosition % 3;
		}

		@Override
		public int getChildTypeCount() {

			return 3;
		}

		/**
		 * Uses the same modulo-3 scheme as the child types, so each group type is below
		 * getGroupTypeCount's 3.
		 */
		@Override
		public int getGroupType(int groupPosition) {

			return groupPosition % 3;
		}

		@Override
		public int getGroupTypeCount() {

			return 3;
		}

		@Override
		public int getGroupCount() {

			return groups.size();
		}

		@Override
		public int getChildrenCount(int gPos) {
			return groups.get(gPos).getGroupmembers().size();
		}

		/**
		 * Returns null for groups. The group header reads its name straight from groups instead.
		 */
		@Override
		public Object getGroup(int groupPosition) {

			return null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return getApplyItem(groupPosition, childPosition);
		}

		public ApplyGotItem getApplyItem(int groupPosition, int childPosition) {
			return groups.get(groupPosition).getGroupmembers().get(childPosition);
		}

		/**
		 * Ids are just positions, so they change when rows move. This matches hasStableIds
		 * returning false.
		 */
		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public ExpandableViewResult getGroupViewResult(int groupPosition,
				boolean isExpanded, View convertView, ViewGroup parent) {
			boolean reUsed = true;
			if (convertView == null) {
				reUsed = false;
				convertView = View.inflate(getApplicationContext(),
						R.layout.contact_list_group_item, null);
				convertView.setTag(new GroupViewHolder(convertView));
			}

			GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
			holder.nameText.setText(groups.get(groupPosition).getGroupname());
			// The arrow points up while the group is open and down while it is closed.
			if (isExpanded) {
				holder.arrowIcon.setImageResource(R.drawable.icon_arrow_up);
			} else {
				holder.arrowIcon.setImageResource(R.drawable.icon_arrow_down);
			}

			return new ExpandableViewResult(convertView, reUsed);
		}

		/**
		 * Caches a row's view lookups so that recycled rows skip findViewById. The constructor
		 * stores itself as the view's tag.
		 */
		class ChildViewHolder {
			ImageView avatar;
			TextView nameText;
			TextView applyMsgText;
			TextView receivedLabel;
			TextView receiveButton;

			public ChildViewHolder(View view) {
				avatar = (ImageView) view.findViewById(R.id.img);
				nameText = (TextView) view.findViewById(R.id.tvName);
				applyMsgText = (TextView) view.findViewById(R.id.tvApplyMsg);
				receivedLabel = (TextView) view.findViewById(R.id.tvReceived);
				receiveButton = (TextView) view.findViewById(R.id.tvReceive);
				view.setTag(this);
			}
		}

		class GroupViewHolder {
			ImageView arrowIcon;
			TextView nameText;

			public GroupViewHolder(View view) {
				arrowIcon = (ImageView) view.findViewById(R.id.ivArrow);
				nameText = (TextView) view.findViewById(R.id.tvName);
				view.setTag(this);
			}
		}
	}
}
