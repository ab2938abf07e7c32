package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.address.MallAddressAct;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页(主界面的商城页): 商品分类, 搜索, 我的订单, 优惠券, 收货地址
 */
public class MallMainAct extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {

	private List<GoodsClass> classes = new ArrayList<GoodsClass>();
	private ArrayAdapter<String> classAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_main);
		findViewById(R.id.et_search).setOnClickListener(this);
		findViewById(R.id.btn_orders).setOnClickListener(this);
		findViewById(R.id.btn_coupons).setOnClickListener(this);
		findViewById(R.id.btn_address).setOnClickListener(this);
		classAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView classList = (ListView) findViewById(R.id.lv_class);
		classList.setAdapter(classAdapter);
		classList.setOnItemClickListener(this);
		new ApiClient(this).request("buyer/home/class", (RequestParams) null, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:
			startActivity(new Intent(this, MallSearchAct.class));
			break;
		case R.id.btn_address:
			startActivity(new Intent(this, MallAddressAct.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MallGoodsAct.class);
		intent.putExtra("item", classes.get(position));
		startActivity(intent);
	}

	@Override
	public void onResponse(String path, String json) {
		BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(this, item.getErr().getMsg());
			return;
		}
		classes = JsonUtil.parseList(JsonUtil.toJson(item.getResult()), GoodsClass.class);
		classAdapter.clear();
		for (GoodsClass goodsClass : classes) {
			classAdapter.add(goodsClass.getClassname());
		}
	}
}
