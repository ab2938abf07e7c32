/*
 * Supplies the rows of an action sheet list from a list of strings. Each row is inflated with the
 * application context and recycled through a view holder kept as the view's tag. Each row also
 * gets a background chosen by its position, so the first and last rows look different from the
 * middle ones.
 */
package com.quadavio.sop.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.MyApplication;

import java.util.ArrayList;

public class ActionSheetAdapter extends BaseAdapter {

	private ArrayList<String> items;
	private LayoutInflater inflater;
	
	public ActionSheetAdapter(ArrayList<String> items){
		this.items = items;
		this.inflater = LayoutInflater.from(MyApplication.getContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Passing parent with attachToRoot false applies the layout's own parameters without
			// adding the row to the list here.
			convertView = inflater.inflate(R.layout.item_action_sheet_dialog, parent, false);
			holder.textView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String text = items.get(position);
		// Position 0 is checked before the last-row case, so a one-item list gets only the
		// top-corner background.
		if(position == 0){
			convertView.setBackgroundResource(R.drawable.selector_white_top_corner_btn);
		}else if(position == items.size()-1){
			convertView.setBackgroundResource(R.drawable.selector_white_bottom_corner_btn);
		}else{
			convertView.setBackgroundResource(R.drawable.selector_white_no_corner_btn);
		}
		holder.textView.setText(text);
		return convertView;
	}
	
	private static class ViewHolder {
		TextView textView;
	}
	
}
