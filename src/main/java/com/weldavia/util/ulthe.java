/*
 * Lazily created singleton holding a list of activities; addActivity skips an activity already
 * present, so registering the same one twice keeps one entry.
 */
package com.weldavia.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that were registered through activityInit.
 */
public class ulthe {

    private static ulthe instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ulthe getInstance() {
        if (instance == null) {
            instance = new ulthe();
        }
        return instance;
    }

    public void addActivity(Activity act) {
        if (!activities.contains(act)) {
            activities.add(act);
        }
    }
}
