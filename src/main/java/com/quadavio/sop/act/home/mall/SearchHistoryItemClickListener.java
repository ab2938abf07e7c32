/*
 * While the history list is showing, a tapped entry runs as a new search. Its word is read from
 * the history cursor and put in the search box with the cursor at its end. The list then switches
 * to the result adapter at page 1. Clicks while history is hidden are ignored.
 */
package com.quadavio.sop.act.home.mall;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

        final MallClassSearchAct activity;
        
        SearchHistoryItemClickListener(MallClassSearchAct activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (activity.historyLayout.getVisibility() == View.VISIBLE) {
                Cursor cursor = activity.searchHistory.getHistoryCursor();
                // List positions include header views, so subtracting the header count gives the
                // cursor row; with one header, position 3 reads row 2.
                cursor.moveToPosition(position - activity.listView.getHeaderViewsCount());
                String text = cursor.getString(cursor
                        .getColumnIndex("searchWord"));
                activity.searchEdit.setText(text);
                activity.searchEdit.setSelection(text.length());
                activity.page = 1;
                activity.listView.setAdapter(activity.resultAdapter);
                activity.search(text);
            }
        }
    }
