package com.taobao.cun.ui;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that ActivityLifecycleTracker keeps listed, and the popup shown over one of them.
 */
public final class ActivityTracker {
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Dialog currentPopup;

    /**
     * Returns the live list, not a copy. Changes made by callers are seen everywhere.
     */
    public static List<Activity> getActivities() {
        return activities;
    }

    public static Dialog getCurrentPopup() {
        return currentPopup;
    }

    /**
     * The reference is cleared after dismissing, so a second call does nothing.
     */
    public static void dismissCurrentPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
            currentPopup = null;
        }
    }
}
