/*
 * Shows the buyer's saved addresses from buyer/address/show and opens MallAddressEditAct to add or
 * edit one. When the editor returns RESULT_OK, the whole list is reloaded. If the screen was
 * started with isSelect true, a tap instead returns the tapped Address to the caller as the item
 * extra and closes.
 */
package com.quadavio.sop.act.home.mall.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.Address;
import com.quadavio.sop.ui.BaseClass.STBLBaseActivity;
import com.quadavio.sop.ui.address.AddressAdapter;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表: 设为默认, 删除, 点一行修改(isSelect 时选中返回), 底部按钮新增
 */
public class MallAddressAct extends STBLBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Shared by the add and edit launches, so one check in onActivityResult covers both.
	 */
	private final int editRequestCode = 1;
	/**
	 * Backs the adapter; it is only ever cleared and refilled in place, so the adapter keeps a
	 * valid reference.
	 */
	private List<Address> addresses = new ArrayList<Address>();
	private AddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_address);
		navigationView.setTitleBar("收货地址");
		navigationView.setClickLeftListener(this);
		findViewById(R.id.btn_add).setOnClickListener(new MallAddressClickListener(this));
		adapter = new AddressAdapter(this, addresses);
		ListView listView = (ListView) findViewById(R.id.lv_address);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadAddresses();
	}

	void loadAddresses() {
		// Sent with no params; the reply arrives in onResponseSuccess.
		new ApiClient(this).request("buyer/address/show", (RequestParams) null, (ResultListener) this);
	}

	/**
	 * 新增地址
	 */
	void handleClick() {
		Intent intent = new Intent(this, MallAddressEditAct.class);
		// type 0 with no item is the add case; onItemClick uses type 1 together with the address.
		intent.putExtra("type", 0);
		startActivityForResult(intent, editRequestCode);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's left button is wired to this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The caller chooses selection mode; it defaults to false, so a tap opens the editor.
		if (getIntent().getBooleanExtra("isSelect", false)) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("item", addresses.get(position)));
			finish();
			return;
		}
		Intent intent = new Intent(this, MallAddressEditAct.class);
		intent.putExtra("type", 1);
		intent.putExtra("item", addresses.get(position));
		startActivityForResult(intent, editRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled editor leaves the list unchanged.
		if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
			loadAddresses();
		}
	}

	@Override
	public void onResponseSuccess(String apiPath, String jsonData, String result) {
		addresses.clear();
		// Parses the result argument, not jsonData, into Address rows.
		addresses.addAll(JsonUtil.parseList(result, Address.class));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResponseFailure(String apiPath, BaseItem item) {
	}
}
