/*
 * Tests the multi-wheel pickers and the remaining single-wheel ones, reusing PickerPopupTest's
 * helpers to find the shown popup, drag wheels and press OK. The address picker is checked for
 * following the province wheel and reporting province, city and area codes. The date picker is
 * checked for opening on this year and giving February its days by leap year. The country picker
 * is checked for its label and selection, and StringWheelDialog for its retry path and chosen
 * position. All callbacks append to picked, so each final assertion checks every call and its
 * order.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.AreaItem;
import com.quadavio.sop.item.CityItem;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.item.ProvinceItem;
import com.quadavio.sop.util.AddressPickerPopup;
import com.quadavio.sop.util.CountryCodePickerPopup;
import com.quadavio.sop.util.DatePickerPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    Activity activity;
    final List<Object> picked = new ArrayList<Object>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The address picker reports a city's adcode to onAddressSelected and its citycode to
     * onCityCodeChanged, as the expected list shows.
     */
    static CityItem city(String name, String adcode, String citycode) {
        CityItem c = new CityItem();
        c.setCityname(name);
        c.setAdcode(adcode);
        c.setCitycode(citycode);
        return c;
    }

    static ProvinceItem province(String name, String adcode, CityItem... cities) {
        ProvinceItem p = new ProvinceItem();
        p.setProvincename(name);
        p.setAdcode(adcode);
        p.setCitys(Arrays.asList(cities));
        return p;
    }

    @Test
    public void addressPickerFollowsTheProvinceAndHandsTheThreeCodes() {
        AddressPickerPopup picker = new AddressPickerPopup();
        picker.setCallback(new AddressPickerPopup.AddressCallback() {
            @Override
            public void onCityCodeChanged(String cityCode) {
                picked.add(cityCode);
            }

            @Override
            public void onAddressSelected(String address, String provinceCode, String cityCode, String areaCode) {
                picked.addAll(Arrays.asList(address, provinceCode, cityCode, areaCode));
            }
        });
        // 北京 (one city) comes first and 广东 (two cities) second. The wheels open on the first entry
        // of each.
        picker.show(activity, Arrays.asList(province("北京", "110000", city("北京市", "110100", "010")),
                province("广东", "440000", city("广州市", "440100", "020"), city("深圳市", "440300", "0755"))));
        PopupWindow popup = PickerPopupTest.shownPopup();
        PickerPopupTest.drag((WheelView) popup.getContentView().findViewById(R.id.car_region_province), 1);
        PickerPopupTest.drag((WheelView) popup.getContentView().findViewById(R.id.car_region_city), 1);
        AreaItem area = new AreaItem();
        area.setDistrictname("南山区");
        area.setAdcode("440305");
        // The area wheel is filled only here, after the city is chosen. OK then takes its first
        // and only entry.
        picker.updateAreas(Arrays.asList(area));
        popup.getContentView().findViewById(R.id.wheel_ok).performClick();
        // Showing the picker reports 北京市's code "010". Moving the province to 广东 resets the city
        // to 广州市, giving "020", and moving the city gives 深圳市, "0755". OK joins the province, city
        // and district names and hands the province, city and area adcodes.
        assertEquals(Arrays.<Object>asList("010", "020", "0755", "广东深圳市南山区", "440000", "440300", "440305"), picked);
    }

    /**
     * Opens the date picker on a fresh TextView and sets the year, February and day 31. It presses
     * OK and returns the text the picker wrote into that TextView, while the callback adds the
     * same date to picked.
     */
    String pickFebruaryLastDay(int yearValue) {
        TextView target = new TextView(activity);
        DatePickerPopup picker = new DatePickerPopup();
        picker.setCallback(new DatePickerPopup.DateCallback() {
            @Override
            public void onDateSelected(String date) {
                picked.add(date);
            }
        });
        picker.show(activity, target);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView year = (WheelView) dialog.findViewById(R.id.car_region_province);
        // it opens on this year
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), year.getAdapter().getItem(year.getCurrentItem()));
        // Relies on the year list starting at 1960, so index year − 1960 picks the year; for
        // example, 2016 gives index 56.
        year.setCurrentItem(yearValue - 1960);
        WheelView month = (WheelView) dialog.findViewById(R.id.car_region_city);
        month.setCurrentItem(0);
        // The month is moved by a drag rather than setCurrentItem, because only a drag notifies
        // the scroll listeners, so the picker hears the change and can refit the day wheel. One
        // row from index 0 (January) reaches February.
        PickerPopupTest.drag(month, 1);
        ((WheelView) dialog.findViewById(R.id.car_region_area)).setCurrentItem(30);
        dialog.findViewById(R.id.window_ok).performClick();
        return target.getText().toString();
    }

    @Test
    public void datePickerOpensOnThisYearAndGivesFebruaryItsDaysByLeapYear() {
        // Dates come back as year-month-day without zero padding.
        assertEquals("2016-2-29", pickFebruaryLastDay(2016));
        assertEquals("2015-2-28", pickFebruaryLastDay(2015));
        // Both calls share picked, so it holds both dates in call order.
        assertEquals(Arrays.<Object>asList("2016-2-29", "2015-2-28"), picked);
    }

    @Test
    public void countryPickerHandsTheCountry() {
        CountryPhoneCode cn = new CountryPhoneCode(), hk = new CountryPhoneCode();
        cn.setCountry("中国");
        cn.setPrefix("86");
        hk.setCountry("香港");
        hk.setPrefix("852");
        CountryCodePickerPopup picker = new CountryCodePickerPopup();
        picker.setCallback(new CountryCodePickerPopup.CountryCodeCallback() {
            @Override
            public void onCountrySelected(CountryPhoneCode country) {
                picked.add(country);
            }
        });
        picker.show(activity, Arrays.asList(cn, hk));
        PopupWindow popup = PickerPopupTest.shownPopup();
        WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.text);
        // Countries are labelled with the name, "+", then the prefix.
        assertEquals("香港+852", wheel.getAdapter().getItem(1));
        PickerPopupTest.drag(wheel, 1);
        PickerPopupTest.ok(popup);
        assertEquals(Arrays.<Object>asList(hk), picked);
    }

    @Test
    public void stringWheelDialogRetriesAfterAnErrorAndHandsThePosition() {
        StringWheelDialog dialog = new StringWheelDialog(activity);
        dialog.setOnWheelSelectListener(new StringWheelDialog.WheelDialogListener() {
            @Override
            public void onItemSelected(int position) {
                picked.add(position);
            }

            @Override
            public void onRetry() {
                picked.add("retry");
            }
        });
        dialog.show();
        dialog.showContent();
        // Clicking the empty view reports onRetry.
        dialog.findViewById(R.id.empty_view).performClick();
        dialog.findViewById(R.id.tv_done).performClick(); // nothing to pick yet
        // The items are set and the dialog shown again. The wheel starts at 0, two rows reach
        // position 2 ("30"), and only the position is reported.
        dialog.setItems(new ArrayList<String>(Arrays.asList("10", "20", "30")));
        dialog.show();
        PickerPopupTest.drag((WheelView) dialog.findViewById(R.id.wheel_view), 2);
        dialog.findViewById(R.id.tv_done).performClick();
        // No entry comes from the first done click, so done with no items reports nothing.
        assertEquals(Arrays.<Object>asList("retry", 2), picked);
    }
}
