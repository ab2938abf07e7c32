/*
 * Turns raw list clicks into data positions and forwards them to the owning table activity.
 */
package com.quadavio.sop.ui.BaseClass;

import android.view.View;
import android.widget.AdapterView;

class TableItemClickListener implements AdapterView.OnItemClickListener {

    final STBLBaseTableActivity activity;

    TableItemClickListener(STBLBaseTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header and three items, raw positions 1 to 3 map
        // to 0 to 2, while 0 (the header) and 4 (past the data) are ignored.
        int clickPosition = position - activity.listView.getHeaderViewsCount();
        if (position < activity.adapter.getCount() + activity.listView.getHeaderViewsCount() &&
                position >= activity.listView.getHeaderViewsCount()) {
            activity.onItemClick(parent, view, clickPosition, id);
        }
    }

}
