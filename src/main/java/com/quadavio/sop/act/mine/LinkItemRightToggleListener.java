/*
 * Click handler for the right link in a two-link row of MineLinkAct's list. When the activity's
 * state is 1, it flips that link's check flag, updates the selected count and redraws the list; in
 * any other state it opens the link's address in the web screen.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.item.LinkBean;

class LinkItemRightToggleListener implements View.OnClickListener {

    final LinkBean link;

    final int index;

    final MineLinkAct.LinkAdapter adapter;

    LinkItemRightToggleListener(MineLinkAct.LinkAdapter linkAdapter, int index, LinkBean link) {
        super();
        this.adapter = linkAdapter;
        this.index = index;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.state == 1) {
            // two links per row: the right one's check flag sits at the odd index
            if (adapter.activity.checked.get(index * 2 + 1)) {
                // For example, the right link in row 3 uses flag 7, right after the left link's
                // flag 6.
                adapter.activity.checked.set(index * 2 + 1, false);
            } else {
                adapter.activity.checked.set(index * 2 + 1, true);
            }
            adapter.activity.updateSelectedCount();
            adapter.notifyDataSetChanged();
        } else {
            // Outside state 1 the click opens the link whether or not its check flag is set.
            Intent intent = new Intent(adapter.context, CommonWeb.class);
            intent.putExtra("url", link.getLinkurl());
            intent.putExtra("title", "精彩链接");
            adapter.activity.startActivity(intent);
        }

    }

}
