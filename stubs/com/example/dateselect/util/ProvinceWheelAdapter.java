/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

import com.quadavio.sop.item.ProvinceItem;

import java.util.List;

public class ProvinceWheelAdapter extends WheelAdapter<ProvinceItem> {

    public ProvinceWheelAdapter(List<ProvinceItem> items) {
        super(items);
    }

    /**
     * null when index is outside the list.
     */
    public ProvinceItem getProvince(int index) {
        return get(index);
    }

    @Override
    protected String label(ProvinceItem item) {
        return item.getProvincename();
    }
}
