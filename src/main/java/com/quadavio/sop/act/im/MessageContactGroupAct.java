package com.quadavio.sop.act.im;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.ThemeActivity;

/**
 * Lists the user's discussion groups.
 */
public class MessageContactGroupAct extends ThemeActivity {
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_contact_group);

		this.setTopTitle("我的讨论组");

		listView = (ListView) findViewById(R.id.list);
		ContactGroupAdapter adapter = new ContactGroupAdapter(this);
		listView.setAdapter(adapter);
	}

	public class ContactGroupAdapter extends BaseListAdapter {
		Context context;
		MyApplication app;

		public ContactGroupAdapter(Context context) {
			this.context = context;
			app = (MyApplication) context.getApplicationContext();
		}

		@Override
		public int getCount() {
			// Always six rows; the count does not depend on any data.
			return 6;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated and looked up only for new rows. Recycled rows reuse the holder
			// kept in the tag, so findViewById runs once per row view.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_group_list_item, null);

				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.numView = (TextView) convertView.findViewById(R.id.num);

				convertView.setTag(holder);
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}

		/**
		 * Caches a row's name and count views.
		 */
		class ViewHolder {
			TextView nameView;
			TextView numView;

		}
	}

}
