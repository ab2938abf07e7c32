/*
 * Exercises the app's single-wheel picker popups in a Robolectric activity. Each test builds a
 * picker over a short list and shows it, then finds the PopupWindow Robolectric recorded. It drags
 * the wheel by whole rows, presses OK or cancel, and checks what the callback appended to picked.
 * The helpers shownPopup, drag and ok are static because WheelPickerTest calls them too. picked is
 * an instance field and JUnit makes a fresh instance per test, so every test starts with it empty.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.item.CommonItem;
import com.quadavio.sop.item.Tag;
import com.quadavio.sop.util.CommonItemPickerPopup;
import com.quadavio.sop.util.IndexedStringPickerPopup;
import com.quadavio.sop.util.StringPickerPopup;
import com.quadavio.sop.util.TagPickerPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerPopupTest {

    Activity activity;
    /**
     * Callbacks append their arguments in the order they arrive, so assertions on this list also
     * check the argument order.
     */
    final List<Object> picked = new ArrayList<Object>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window exists for
        // the popups to attach to and for the dimming checks to read.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads the latest popup Robolectric's shadow application recorded and fails unless it is
     * still showing. Call it right after show, before any other popup replaces it.
     */
    static PopupWindow shownPopup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, popup.isShowing());
        return popup;
    }

    /** Drags the wheel up by rows item heights, as a finger would. */
    static void drag(WheelView wheel, int rows) {
        // One step is 40 dp in pixels, the item height WheelView computes, so each MOVE shifts the
        // wheel by exactly one row. At density 1, a drag of 2 rows moves y from 300 to 260 to 220
        // and takes the wheel from index 1 to 3. Upward motion gives negative deltas, which
        // advance to later items.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        // The wheel reads only Y positions, so every event can share one timestamp.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= rows; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 - i * step, 0));
        }
        // The UP adds no motion of its own. It snaps any partial offset back and ends the scroll,
        // so scroll listeners hear onScrollingFinished.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 - rows * step, 0));
    }

    static void ok(PopupWindow popup) {
        // Confirms the wheel's current item by clicking the OK button inside the popup's content
        // view.
        popup.getContentView().findViewById(R.id.window_ok).performClick();
    }

    @Test
    public void stringPickerHandsTheDraggedItemToItsCallbackAndUndimsTheScreen() {
        StringPickerPopup picker = new StringPickerPopup(activity, Arrays.asList("S", "M", "L", "XL"));
        picker.setSelection(1);
        picker.setCallback(new StringPickerPopup.StringCallback() {
            @Override
            public void onItemSelected(String item, int postion) {
                picked.add(item);
                picked.add(postion);
            }
        });
        // The window is already dimmed to alpha 0.7 before show is called, so the constructor or
        // setters do the dimming. The last assertion checks that OK restores alpha to 1.
        assertEquals(0.7f, activity.getWindow().getAttributes().alpha, 0.001f);
        picker.show();
        PopupWindow popup = shownPopup();
        // Starting from selection 1 ("M"), two rows up reach index 3, so the callback receives
        // "XL" and 3.
        drag((WheelView) popup.getContentView().findViewById(R.id.text), 2);
        ok(popup);
        assertEquals(Arrays.<Object>asList("XL", 3), picked);
        assertEquals(false, popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void indexedPickerHandsIndexThenItem() {
        IndexedStringPickerPopup picker = new IndexedStringPickerPopup();
        picker.setCallback(new IndexedStringPickerPopup.IndexedCallback() {
            @Override
            public void onItemSelected(int index, String item) {
                picked.add(index);
                picked.add(item);
            }
        });
        // The wheel opens on index 0 here, so one row lands on index 1. The callback gets that
        // index first, then the item "50".
        picker.show(activity, Arrays.asList("10", "50", "100"));
        PopupWindow popup = shownPopup();
        drag((WheelView) popup.getContentView().findViewById(R.id.text), 1);
        ok(popup);
        assertEquals(Arrays.<Object>asList(1, "50"), picked);
    }

    @Test
    public void tagPickerHandsTheTagAndItsType() {
        Tag trade = new Tag(), other = new Tag();
        trade.setTitle("IT");
        other.setTitle("Finance");
        TagPickerPopup picker = new TagPickerPopup();
        picker.setCallback(new TagPickerPopup.TagCallback() {
            @Override
            public void onTagSelected(Tag tag, int type) {
                picked.add(tag);
                picked.add(type);
            }
        });
        // The third argument, 2, comes back unchanged as the callback's type. One row from "IT"
        // selects the other Tag instance.
        picker.show(activity, Arrays.asList(trade, other), 2);
        PopupWindow popup = shownPopup();
        drag((WheelView) popup.getContentView().findViewById(R.id.text), 1);
        ok(popup);
        assertEquals(Arrays.<Object>asList(other, 2), picked);
    }

    @Test
    public void commonItemPickerCancelReportsNothing() {
        CommonItem a = new CommonItem();
        a.setTitle("a");
        CommonItemPickerPopup picker = new CommonItemPickerPopup(activity, Arrays.asList(a));
        picker.setCallback(new CommonItemPickerPopup.ItemCallback() {
            @Override
            public void onItemSelected(CommonItem item, int postion) {
                picked.add(item);
            }
        });
        picker.show();
        PopupWindow popup = shownPopup();
        // Cancel must dismiss the popup without calling back. The same picker is then shown again,
        // and OK without a drag reports its only item, so a cancelled picker can be reused.
        popup.getContentView().findViewById(R.id.window_cancel).performClick();
        assertEquals(false, popup.isShowing());
        assertEquals(0, picked.size());
        picker.show();
        ok(shownPopup());
        assertEquals(Arrays.<Object>asList(a), picked);
    }
}
