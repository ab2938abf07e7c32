package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.goods;
import static com.quadavio.sop.mall.MallTestKit.rows;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.GoodsRemarkAct;
import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.common.GalleryActivity;
import com.quadavio.stub.api.MallOrderPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailTest {

	@Test
	public void detailShowsTheGoodsItsPhotosAndLikesAndOpensTheComments() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		long id = goods(11, "详情-香水", 3, 5, 99f, 2);
		goods(11, "同类-口红", 1, 1, 20f, 1);
		goods(12, "别类-奶瓶", 1, 1, 20f, 1);
		MallGoodsDetailAct act = Robolectric.buildActivity(MallGoodsDetailAct.class,
				new Intent().putExtra("goodsid", Long.valueOf(id))).setup().get();
		TextView name = (TextView) act.findViewById(R.id.tv_name);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("详情-香水", name.getText().toString());
		assertEquals("￥99.0", ((TextView) act.findViewById(R.id.tv_price)).getText().toString());
		assertEquals(2, ((LinearLayout) act.findViewById(R.id.lin_indicator)).getChildCount());
		GridView likes = (GridView) act.findViewById(R.id.gv_like);
		assertEquals(1, likes.getAdapter().getCount());
		View like = likes.getAdapter().getView(0, null, likes);
		assertEquals("同类-口红", ((TextView) like.findViewById(R.id.tv_name)).getText().toString());

		ViewPager banner = (ViewPager) act.findViewById(R.id.vp_banner);
		waitFor(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		Intent gallery = shadowOf(act).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(2, gallery.getStringArrayListExtra("urls").size());

		act.findViewById(R.id.tv_comment).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsRemarkAct.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getLongExtra("goodsid", 0));
	}

	@Test
	public void commentsComeFifteenAPageNewestFirst() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		long id = goods(12, "评价-奶粉", 1, 1, 1f, 1);
		long other = goods(12, "评价-尿布", 1, 1, 1f, 1);
		for (int i = 0; i < 17; i++) {
			JSONObject c = new JSONObject();
			c.put("goodsid", i == 5 ? other : id);
			c.put("skuname", "标准");
			c.put("score", 4);
			c.put("content", "评" + i);
			c.put("createtime", System.currentTimeMillis());
			JSONObject u = new JSONObject();
			u.put("nickname", "u" + i);
			u.put("imgurl", "");
			c.put("user", u);
			MallOrderPaths.comments.add(c);
		}
		GoodsRemarkAct act = Robolectric.buildActivity(GoodsRemarkAct.class,
				new Intent().putExtra("goodsid", id)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.lv_content);
		waitFor(() -> rows(list).size() == 15);
		assertEquals("评16", ((TextView) rows(list).get(0).findViewById(R.id.tv_content)).getText().toString());
		act.onLoadMore();
		waitFor(() -> rows(list).size() == 16);
		assertEquals("评0", ((TextView) rows(list).get(15).findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.GONE, act.findViewById(R.id.empty_tv).getVisibility());

		GoodsRemarkAct none = Robolectric.buildActivity(GoodsRemarkAct.class,
				new Intent().putExtra("goodsid", goods(12, "评价-无", 1, 1, 1f, 1))).setup().get();
		waitFor(() -> none.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
		assertEquals("此商品暂无评价!!", ((TextView) none.findViewById(R.id.empty_tv)).getText().toString());
	}
}
