/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers min to max, both included.
 */
public class NumericWheelAdapter extends WheelAdapter<Integer> {

    public NumericWheelAdapter(int min, int max) {
        super(range(min, max));
    }

    private static List<Integer> range(int min, int max) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (int i = min; i <= max; i++) {
            numbers.add(i);
        }
        return numbers;
    }
}
