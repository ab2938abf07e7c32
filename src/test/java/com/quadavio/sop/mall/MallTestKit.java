/*
 * Shared helpers for the mall tests. login starts a fresh ApiStub and registers a buyer with a
 * saved session, and goods shelves goods in that stub. waitFor runs the main looper until a
 * condition holds, and rows, goodsNames and findText read list and view contents. Only login sets
 * the static stub, so each test must call login before goods.
 */
package com.quadavio.sop.mall;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.GoodsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The API stand-in with a logged-in buyer, goods on the shelf, and waiting for answers. */
final class MallTestKit {

	static ApiStub stub;

	static JSONObject login(Context context) {
		stub = ApiStub.start();
		JSONObject user = new JSONObject();
		long id = stub.newId();
		user.put("userid", id);
		user.put("nickname", "买家" + id);
		user.put("imgurl", "");
		stub.users.put(id, user);
		// The token t plus id maps to the user in the stub, and saveSession stores the same token,
		// so the app's requests count as this buyer.
		stub.sessions.put("t" + id, id);
		SessionUtil.saveSession(context, "t" + id, "", String.valueOf(id), "", "1", "0");
		return user;
	}

	/** A goods of class classid on the shelf, one model at price with stock, and photos. */
	static long goods(int classid, String name, int sales, int stock, float price, int photos) {
		JSONObject g = new JSONObject();
		long id = stub.newId();
		g.put("goodsid", id);
		g.put("shopid", 1);
		g.put("goodsname", name);
		g.put("goodsinfo", "<p>" + name + "</p>");
		g.put("firstclassid", classid);
		g.put("secondclassid", classid);
		g.put("isonshelf", 1);
		g.put("createtime", System.currentTimeMillis());
		g.put("salecount", sales);
		// A single sku whose realprice and outprice are both price and whose stockcount is stock.
		g.put("skulist", JSON.parseArray("[{skuid:" + stub.newId() + ",skuname:'标准',realprice:" + price
				+ ",outprice:" + price + ",stockcount:" + stock + "}]"));
		JSONArray imgs = new JSONArray();
		for (int i = 0; i < photos; i++) {
			JSONObject img = new JSONObject();
			// Every photo holds the same three bytes; only its returned imgid goes into the goods.
			img.put("imgid", GoodsStore.savePhoto(stub, new byte[] { 1, 2, 3 }));
			imgs.add(img);
		}
		g.put("imginfos", imgs);
		GoodsStore.put(g);
		return id;
	}

	/** Runs the main looper until the condition holds (the stand-in answers on other threads). */
	static void waitFor(BooleanSupplier condition) {
		// The wait lasts ten seconds in all; each pass runs the posted main-thread work, then
		// sleeps 10 ms so the other threads can answer.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more idle runs even when the first check already holds, so any work posted alongside
		// the answer runs before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of a list without its header and footer rows. */
	static List<View> rows(ListView list) {
		List<View> out = new ArrayList<View>();
		ListAdapter adapter = list.getAdapter();
		// Positions run from the header count up to the count minus the footers: with one header,
		// one footer and 3 items, a count of 5 gives positions 1 to 3.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Views are built fresh with no convertView, so the result does not depend on what the
			// list has laid out.
			out.add(adapter.getView(i, null, list));
		}
		return out;
	}

	/** The goods names a two-column goods list shows, row by row. */
	static List<String> goodsNames(ListView list) {
		List<String> out = new ArrayList<String>();
		for (View row : rows(list)) {
			out.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
			// A row shows two goods, and its second cell is read only while item2 is visible.
			if (row.findViewById(R.id.item2).getVisibility() == View.VISIBLE) {
				out.add(((TextView) row.findViewById(R.id.tv_name2)).getText().toString());
			}
		}
		return out;
	}

	/** The first view under root that shows text, or null. */
	static TextView findText(View root, String text) {
		// The search is depth first, checking a view before its children, and the text must match
		// exactly.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickText(View root, String text) {
		findText(root, text).performClick();
		// Runs the work posted by the click before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MallTestKit() {
	}
}
