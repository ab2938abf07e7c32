/*
 * Drives the album from upload to delete: sixteen bitmaps queued in BitmapLoader.imageItems are
 * sent when MineAlbum starts, a drag loads the sixteenth into the fifteen-row grid, and edit mode
 * deletes that one. The id of the first photo on page two is fetched first, so the final listing
 * can prove that exactly this photo is gone.
 */
package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineAlbum;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends MineTestBase {

	/**
	 * Sends one down, four evenly spaced moves and one up, all at one timestamp and x 100; from
	 * 5000 to 100 the moves land at 3775, 2550, 1325 and 100.
	 */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void photosAreAddedAndOneOfPageTwoIsDeleted() {
		for (int i = 0; i < 16; i++) {
			ImageItem item = new ImageItem();
			item.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			BitmapLoader.imageItems.add(item);
		}
		MineAlbum album = Robolectric.buildActivity(MineAlbum.class).setup().get();
		awaitToast("添加成功");
		PullToRefreshGridView pull = (PullToRefreshGridView) album.findViewById(R.id.grid);
		GridView grid = pull.getRefreshableView();
		await(() -> grid.getAdapter().getCount() == 15);
		String oldest = JSON.parseArray(call("user/photos/get", "page", 2, "count", 15)).getJSONObject(0).getString("id");

		// An explicit 480 by 8000 size keeps the drag points between 5000 and 100 inside the view.
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 8000);
		drag(pull, 5000, 100);
		await(() -> grid.getAdapter().getCount() == 16);
		click(album, R.id.theme_top_banner_right);
		// Position 15 is the row page two added; tapping it in edit mode selects it, and the
		// button label counts that selection.
		grid.getAdapter().getView(15, null, grid).performClick();
		assertEquals("删除(1张图片)", text(album, R.id.operate_btn));
		click(album, R.id.operate_btn);
		ShadowDialog.getLatestDialog().findViewById(R.id.window_ok).performClick();
		awaitToast("删除成功");

		// Twenty per page returns every remaining photo in one answer.
		JSONArray left = JSON.parseArray(call("user/photos/get", "page", 1, "count", 20));
		assertEquals(15, left.size());
		for (int i = 0; i < left.size(); i++) {
			assertEquals(false, oldest.equals(left.getJSONObject(i).getString("id")));
		}
	}
}
