/*
 * Holds one shared, mutable list of activities that any code can add to or read.
 */
package com.quadavio.sop.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<Activity> activities = new ArrayList<Activity>();

}
