/*
 * Because the list is fetched again in onResume, the groups are up to date after returning from
 * the rename screen, with no result handling needed. onResponse either replaces the adapter's
 * teams list with the parsed result and refreshes the ListView, or shows the server error. The
 * adapter and the click handler read the same teams list, so a row's position indexes the same
 * DiscussionTeam that was drawn in that row.
 */
package com.quadavio.sop.act.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.im.DiscussionTeam;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's discussion groups (im/discussion/show); a row opens the rename screen.
 */
public class MessageContactGroupAct extends ThemeActivity implements ResultListener, AdapterView.OnItemClickListener {
	ListView listView;
	ContactGroupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_contact_group);

		this.setTopTitle("我的讨论组");

		listView = (ListView) findViewById(R.id.list);
		adapter = new ContactGroupAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, and sends no request
		// parameters.
		new ApiClient(this).request("im/discussion/show", (RequestParams) null, this);
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() == 1) {
			// The list is replaced as a whole rather than merged, so groups no longer returned by
			// the server drop out here; notifyDataSetChanged must follow for the ListView to
			// redraw.
			adapter.teams = JsonUtil.parseList(JsonUtil.getExParams(item.getResult()), DiscussionTeam.class);
			adapter.notifyDataSetChanged();
		} else {
			showToast(item.getErr().getMsg());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, DiscussionInputAct.class);
		intent.putExtra("discussionInfo", adapter.teams.get(position));
		startActivity(intent);
	}

	public class ContactGroupAdapter extends BaseListAdapter {
		Context context;
		MyApplication app;
		/**
		 * Starts empty, so getCount returns 0 and the list shows nothing until the first response
		 * arrives.
		 */
		List<DiscussionTeam> teams = new ArrayList<DiscussionTeam>();

		public ContactGroupAdapter(Context context) {
			this.context = context;
			app = (MyApplication) context.getApplicationContext();
		}

		@Override
		public int getCount() {
			return teams.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled: a new one is inflated only when none is offered, and its
			// TextViews are cached in a ViewHolder tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_group_list_item, null);

				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.numView = (TextView) convertView.findViewById(R.id.num);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DiscussionTeam team = teams.get(position);
			holder.nameView.setText(team.getGroupname());
			holder.numView.setText(team.getMembercount() + "人");
			return convertView;
		}

		class ViewHolder {
			TextView nameView;
			TextView numView;

		}
	}

}
