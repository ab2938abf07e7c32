/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

import com.quadavio.sop.item.CityItem;

import java.util.List;

public class CityWheelAdapter extends WheelAdapter<CityItem> {

    public CityWheelAdapter(List<CityItem> items) {
        super(items);
    }

    /**
     * null when index is outside the list.
     */
    public CityItem getCity(int index) {
        return get(index);
    }

    @Override
    protected String label(CityItem item) {
        return item.getCityname();
    }
}
