/*
 * Stand-in for the wheel picker library com.example.dateselect.util, which no registry serves:
 * only the members the app calls.
 */
package com.example.dateselect.util;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
