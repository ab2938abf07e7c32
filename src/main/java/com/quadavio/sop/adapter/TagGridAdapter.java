/*
 * Lists tags in a grid and lets at most three be selected. Selections live in a fixed three-slot
 * array where -1 marks an empty slot. toggleSelect fills or clears slots, and every call both
 * redraws and reports the selection to the listener as a pipe-joined string. setTags also
 * preselects tags whose ids appear in the user's existing tags through toggleSelect, so the
 * listener must be set first.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.item.Tag;
import com.quadavio.sop.item.TagOther;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TagGridAdapter extends BaseListAdapter {

	Context context;
	UserTag userTag;
	int[] selectedIds;
	OnIdsChangedListener listener;
	List<Tag> tags;
	final int maxSelected = 3;

	public TagGridAdapter(Context context, UserTag userTag) {
		this.context = context;
		this.userTag = userTag;
		tags = new ArrayList<Tag>();
		selectedIds = new int[maxSelected];
		for (int i = 0; i < maxSelected; i++) {
			selectedIds[i] = -1;
		}

	}

	/**
	 * Clears the slot holding id if found; otherwise stores id in the first empty slot. With all
	 * three slots full a new id is not stored, yet the redraw and listener call still happen.
	 */
	public void toggleSelect(int id) {
		int index = -1;	
		for (int i = 0; i < maxSelected; i++) {
			if (selectedIds[i] == id)
				index = i;
		}

		if (index != -1) {
			selectedIds[index] = -1;
			
			notifyDataSetChanged();
			listener.onIdsChanged(getSelectedIds());
			return;
		}
	
		for (int i = 0; i < maxSelected; i++) {
			if (selectedIds[i] == -1) {
				selectedIds[i] = id;
				break;
			}
		}
		

		notifyDataSetChanged();
		listener.onIdsChanged(getSelectedIds());
	}

	public String getSelectedIds() {
		String s = "";
		for (int i = 0; i < maxSelected; i++) {
			if (selectedIds[i] != -1) {
				// Slots keep their order, gaps are skipped, and each id is followed by a pipe:
				// slots {5, -1, 9} give "5|9|", and no selection gives an empty string.
				s += selectedIds[i] + "|";
			}
		}
		LogUtil.logObject("getSelects value——" + s);
		return s;
	}

	public void setTags(List<Tag> tags) {

		this.tags = tags;
		notifyDataSetChanged();
		if (userTag != null) {
			List<TagOther> others = userTag.getOthers();
			for (int i = 0; i < tags.size(); i++) {
				Tag t = tags.get(i);
				int id = t.getId();
				// Each match goes through toggleSelect, so at most three of the user's tags end up
				// selected and the listener hears about every one.
				for (int j = 0; j < others.size(); j++) {
					TagOther o = others.get(j);
					if (o.getId() == id) {

						toggleSelect(id);

					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTagAt(position);
	}

	public Tag getTagAt(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (convertView == null) {
			holder = new TagViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.super_tags_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.item);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.imgSelect);
			convertView.setTag(holder);

		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		Tag tag = tags.get(position);
		holder.title.setBackgroundResource(R.drawable.shape_card__tag3_bg);

		boolean isSelect = false;
		for (int i = 0; i < maxSelected; i++) {
			if (tag.getId() == selectedIds[i]) {
				isSelect = true;
				break;
			}
		}

		if (isSelect) {
			holder.selectIcon.setVisibility(View.VISIBLE);

		} else {
			// INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout
			// whether selected or not.
			holder.selectIcon.setVisibility(View.INVISIBLE);
		}

		holder.title.setText(tag.getTitle());
		return convertView;
	}

	public void setListener(OnIdsChangedListener listener) {
		this.listener = listener;
	}

	public interface OnIdsChangedListener {
		void onIdsChanged(String ids);
	}

	class TagViewHolder {
		TextView title;
		ImageView selectIcon;
	}

}
