/*
 * Tests the mall address list and its editor. setUp logs in through MallTestKit and opens the
 * list; open builds the editor from the intent the list started, pickChina picks a country and a
 * region through a dialog and a popup, and save fills the fields, presses the finish label and
 * returns RESULT_OK to the list. The tests then wait for the list's rows to reflect the change, as
 * additions, edits, a new default or a confirmed delete.
 */
package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.clickText;
import static com.quadavio.sop.mall.MallTestKit.findText;
import static com.quadavio.sop.mall.MallTestKit.rows;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.address.MallAddressAct;
import com.quadavio.sop.act.home.mall.address.MallAddressEditAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MallAddressTest {

	MallAddressAct list;

	@Before
	public void setUp() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		list = Robolectric.buildActivity(MallAddressAct.class).setup().get();
	}

	/** Opens the editor as the list does, on the add button or a row. */
	MallAddressEditAct open(Runnable tap) {
		tap.run();
		// Peeking leaves the intent queued, and save takes it off later to hand the editor's
		// result back.
		return Robolectric.buildActivity(MallAddressEditAct.class, shadowOf(list).peekNextStartedActivity())
				.setup().get();
	}

	/** Picks China and the first region in the editor. */
	void pickChina(MallAddressEditAct edit) {
		edit.findViewById(R.id.change_country_code_btn).performClick();
		Dialog countries = ShadowDialog.getLatestDialog();
		// The wheel only becomes visible once the country data has loaded.
		waitFor(() -> countries.findViewById(R.id.wheel_view).getVisibility() == View.VISIBLE);
		countries.findViewById(R.id.tv_done).performClick();
		// The area button is expected to appear only after a country has been chosen.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.change_area_btn).getVisibility());
		// The latest popup is noted first, so the wait below can tell when a tap has opened a new
		// one.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		waitFor(() -> {
			// Tapping is repeated inside the wait because a tap made before the region data is
			// ready does not open a popup.
			edit.findViewById(R.id.change_area_btn).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
		});
		PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView districts = (WheelView) regions.getContentView().findViewById(R.id.car_region_area);
		// The district wheel gets its adapter asynchronously, and the choice is confirmed only
		// after it has one.
		waitFor(() -> districts.getAdapter() != null);
		regions.getContentView().findViewById(R.id.wheel_ok).performClick();
	}

	/** Fills name and phone, saves, and hands the result back to the list as the platform would. */
	void save(MallAddressEditAct edit, String name, String phone) {
		((EditText) edit.findViewById(R.id.inputName)).setText(name);
		((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
		((EditText) edit.findViewById(R.id.inputDetailsAddress)).setText("一号路");
		clickText(edit.findViewById(R.id.navigation_view), "完成");
		waitFor(() -> edit.isFinishing());
		assertEquals("保存成功!!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// This takes off the editor intent that open only peeked, and answers the list with
		// RESULT_OK and no data.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, null);
	}

	List<View> rowsWhen(int count) {
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		waitFor(() -> rows(lv).size() == count);
		return rows(lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void addressIsCheckedAddedAndEdited() {
		MallAddressEditAct edit = open(() -> list.findViewById(R.id.btn_add).performClick());
		pickChina(edit);
		((EditText) edit.findViewById(R.id.et_phone)).setText("123");
		clickText(edit.findViewById(R.id.navigation_view), "完成");
		assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入正确的手机号码"));
		assertFalse(edit.isFinishing());
		save(edit, "张三", "13800138000");
		View row = rowsWhen(1).get(0);
		assertEquals("张三", text(row, R.id.name));
		// The address line is the picked region names joined with the detail line, with no
		// separators.
		assertEquals("北京市北京市东城区一号路", text(row, R.id.address));
		// The first address saved is expected to be the default.
		assertEquals("默认地址", text(row, R.id.address_type));

		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		MallAddressEditAct again = open(() -> lv.performItemClick(row, 0, 0));
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
		save(again, "李四", "13900139000");
		waitFor(() -> text(rows(lv).get(0), R.id.name).equals("李四"));
		// Saving an existing address replaces its row instead of adding one.
		assertEquals(1, rows(lv).size());
	}

	@Test
	public void anotherAddressBecomesDefaultAndOneIsDeletedAfterConfirming() {
		MallAddressEditAct first = open(() -> list.findViewById(R.id.btn_add).performClick());
		pickChina(first);
		save(first, "甲", "13800138001");
		rowsWhen(1);
		MallAddressEditAct second = open(() -> list.findViewById(R.id.btn_add).performClick());
		pickChina(second);
		save(second, "乙", "13800138002");
		List<View> rows = rowsWhen(2);
		assertEquals("北京市北京市东城区一号路", text(rows.get(1), R.id.address));
		// The second address is added after the first and is not the default.
		assertEquals("设为默认地址", text(rows.get(1), R.id.address_type));

		// Making row 1 the default must take the default label away from row 0.
		rows.get(1).findViewById(R.id.address_type).performClick();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		waitFor(() -> text(rows(lv).get(1), R.id.address_type).equals("默认地址"));
		assertEquals("设为默认地址", text(rows(lv).get(0), R.id.address_type));

		// Delete asks for confirmation first, so the row count stays two until the confirm button
		// is pressed.
		rows(lv).get(0).findViewById(R.id.delete).performClick();
		assertEquals(2, rows(lv).size());
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> rows(lv).size() == 1);
		assertEquals("乙", text(rows(lv).get(0), R.id.name));
	}
}
