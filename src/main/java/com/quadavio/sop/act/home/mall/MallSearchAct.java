/*
 * Runs a search screen that swaps one container between the search history fragment and a goods
 * list fragment. An empty keyword shows the history again. A non-empty keyword is added to the
 * history and then shown as goods results.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.R;

public class MallSearchAct extends FragmentActivity implements View.OnClickListener {
	MallGoodsFragment goodsFragment;
	private EditText searchInput;
	private View searchButton;
	private MallSearchRecordFragment recordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_search);

		findViewById(R.id.btn_back).setOnClickListener(this);
		searchButton = findViewById(R.id.button1);
		searchButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.et_search);

		// The history fragment comes from the layout, and the goods fragment is later added into
		// its same container.
		recordFragment = (MallSearchRecordFragment) getSupportFragmentManager().findFragmentById(R.id.id_fragment_search);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.button1:
			String keyword = searchInput.getText().toString();
			FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
			// Searching with empty input hides any results and brings back the history list.
			if (keyword.length() == 0) {
				if (goodsFragment != null) {
					tran.hide(goodsFragment);
				}
				tran.show(recordFragment);
			} else {
				recordFragment.addRecord(searchInput.getText().toString());
				// The goods fragment is created and added on the first non-empty search only.
				// Later searches reuse it with a new keyword.
				if (goodsFragment == null) {
					goodsFragment = new MallGoodsFragment();
					tran.add(R.id.id_fragment_search, goodsFragment);
				}
				goodsFragment.setKeyword(keyword);
				tran.hide(recordFragment);
				tran.show(goodsFragment);
			}
			tran.commit();
			break;
		}

	}

	/**
	 * Fills the input box only; the search runs when the button is tapped.
	 */
	public void setKeyword(String keyword) {
		searchInput.setText(keyword);
	}
}
