package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.mall.list.HomeLikeAdapter;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.model.GoodsSku;
import com.quadavio.sop.model.MallCartGoods;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.StringPickerPopup;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.ViewMeasureUtil;
import com.quadavio.sop.widget.ScrollChangeScrollView;

import java.util.ArrayList;

/**
 * 商品详情: 图片轮播, 名称价格, 评价入口, 图文详情, 猜你喜欢; 选型号后立即购买
 */
public class MallGoodsDetailAct extends Activity implements View.OnClickListener, ResultListener,
		StringPickerPopup.StringCallback {

	int headerHeight;
	View headerView;
	View titleBar;
	private long goodsId;
	private ViewPager bannerPager;
	private LinearLayout indicatorLayout;
	private WebView webView;
	private GridView likeGrid;
	private Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_goods_detail);
		goodsId = getIntent().getLongExtra("goodsid", 0);
		headerView = findViewById(R.id.fl_header);
		titleBar = findViewById(R.id.rl_title);
		bannerPager = (ViewPager) findViewById(R.id.vp_banner);
		indicatorLayout = (LinearLayout) findViewById(R.id.lin_indicator);
		webView = (WebView) findViewById(R.id.wv_detail);
		webView.setWebViewClient(new GoodsDetailWebViewClient(this));
		likeGrid = (GridView) findViewById(R.id.gv_like);
		((ScrollChangeScrollView) findViewById(R.id.sv_detail)).setOnScrollListener(new GoodsDetailScrollListener(this));
		findViewById(R.id.top_left).setOnClickListener(this);
		findViewById(R.id.tv_comment).setOnClickListener(this);
		findViewById(R.id.btn_buy).setOnClickListener(this);

		RequestParams params = new RequestParams();
		params.put("goodsid", goodsId);
		new ApiClient(this).request("buyer/goods/info", params, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.tv_comment:
			Intent intent = new Intent(this, GoodsRemarkAct.class);
			intent.putExtra("goodsid", goodsId);
			startActivity(intent);
			break;
		case R.id.btn_buy:
			if (goods != null) {
				ArrayList<String> skuNames = new ArrayList<String>();
				for (GoodsSku sku : goods.getSkulist()) {
					skuNames.add(sku.skuname + "  ￥" + sku.realprice);
				}
				StringPickerPopup skuPicker = new StringPickerPopup(this, skuNames);
				skuPicker.setCallback(this);
				skuPicker.show();
			}
			break;
		}
	}

	/**
	 * 选定型号: 一件该型号的商品去确认订单
	 */
	@Override
	public void onItemSelected(String text, int index) {
		GoodsSku sku = goods.getSkulist().get(index);
		MallCartGoods cartGoods = new MallCartGoods();
		cartGoods.setGoodsid(goods.getGoodsid());
		cartGoods.setSkuid(sku.skuid);
		cartGoods.setGoodsname(goods.getGoodsname());
		cartGoods.setImgurl(goods.getImgurl());
		cartGoods.setSkuname(sku.skuname);
		cartGoods.setRealprice(sku.realprice);
		cartGoods.setGoodscount(1);
		ArrayList<MallCartGoods> list = new ArrayList<MallCartGoods>();
		list.add(cartGoods);
		// PENDING MallOrderCommitAct
	}

	@Override
	public void onResponse(String path, String json) {
		BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(this, item.getErr().getMsg());
			return;
		}
		goods = JsonUtil.parseObject(JsonUtil.toJson(item.getResult()), Goods.class);
		((TextView) findViewById(R.id.tv_name)).setText(goods.getGoodsname());
		((TextView) findViewById(R.id.tv_price)).setText("￥" + goods.getMinprice());
		((TextView) findViewById(R.id.tv_sale)).setText("销量:" + goods.getSalecount());

		BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(this);
		bannerAdapter.setItems(goods.getImgurls());
		bannerPager.setAdapter(bannerAdapter);
		for (int i = 0; i < goods.getImgurls().size(); i++) {
			indicatorLayout.addView(new ImageView(this));
		}
		GoodsBannerPageListener pageListener = new GoodsBannerPageListener(this, goods.getImgurls(), indicatorLayout);
		bannerPager.setOnPageChangeListener(pageListener);
		if (goods.getImgurls().size() > 0) {
			pageListener.onPageSelected(0);
		}

		webView.loadDataWithBaseURL(null, goods.getGoodsinfo(), "text/html", "utf-8", null);
		likeGrid.setAdapter(new HomeLikeAdapter(this, goods.getLikelist()));
		ViewMeasureUtil.setGridViewHeightWithOffset(likeGrid, 2, 0);
	}
}
