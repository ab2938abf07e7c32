/*
 * Keeps a cursor-backed list of saved search words from SearchHistoryDbHelper. A tap hands the
 * word to the hosting MallSearchAct, and a button clears the history. Each change to the history,
 * add or clear, is followed by swapping in a fresh cursor, because the adapter only shows the
 * cursor it was last given.
 */
package com.quadavio.sop.act.home.mall;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.quadavio.sop.R;
import com.quadavio.sop.util.SearchHistoryDbHelper;

/**
 * 搜索历史: 点一条记录把它填回搜索框
 */
public class MallSearchRecordFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private SearchHistoryDbHelper history;
	private SimpleCursorAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mall_search_record, container, false);
		history = new SearchHistoryDbHelper(getActivity());
		// Maps the searchWord column to the built-in text1 view; the cursor must also carry the
		// _id column that SimpleCursorAdapter requires.
		adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1,
				history.getHistoryCursor(), new String[] { "searchWord" }, new int[] { android.R.id.text1 }, 0);
		ListView listView = (ListView) view.findViewById(R.id.lv_record);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.btn_clear).setOnClickListener(this);
		return view;
	}

	/**
	 * Called by the host after a search: it stores the word, then requeries so the new entry
	 * appears. onCreateView must have run first, since history and adapter are only set there.
	 */
	public void addRecord(String keyword) {
		history.addHistory(keyword);
		adapter.changeCursor(history.getHistoryCursor());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item at a position is the cursor already moved to that row, so reading searchWord
		// gives the tapped word; the host activity must be a MallSearchAct.
		Cursor cursor = (Cursor) adapter.getItem(position);
		((MallSearchAct) getActivity()).setKeyword(cursor.getString(cursor.getColumnIndex("searchWord")));
	}

	@Override
	public void onClick(View v) {
		history.clearHistory();
		adapter.changeCursor(history.getHistoryCursor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the current cursor before the database helper itself is
		// closed.
		adapter.changeCursor(null);
		history.close();
	}
}
