/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

import com.quadavio.sop.item.AreaItem;

import java.util.List;

public class AreaWheelAdapter extends WheelAdapter<AreaItem> {

    public AreaWheelAdapter(List<AreaItem> items) {
        super(items);
    }

    /**
     * null when index is outside the list.
     */
    public AreaItem getArea(int index) {
        return get(index);
    }

    @Override
    protected String label(AreaItem item) {
        return item.getDistrictname();
    }
}
