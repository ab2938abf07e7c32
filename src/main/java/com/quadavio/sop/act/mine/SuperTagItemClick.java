/*
 * Toggles selection of the tapped tag. The adapter maps the list position to a Tag, and the toggle
 * is keyed by that tag's id rather than by its position.
 */
package com.quadavio.sop.act.mine;

import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.item.Tag;

class SuperTagItemClick implements AdapterView.OnItemClickListener {
	final SuperTagsAct activity;

	SuperTagItemClick(SuperTagsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Tag tag = activity.tagAdapter.getTagAt(position);
		activity.tagAdapter.toggleSelect(tag.getId());
	}
}
