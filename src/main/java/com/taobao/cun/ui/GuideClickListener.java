/*
 * Handles a tap on a displayed guide. It closes the guide view and removes it from the decor view,
 * clears the manager's shown flag, then asks the manager to show the next due guide in the same
 * activity.
 */
package com.taobao.cun.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class GuideClickListener implements View.OnClickListener {

    public final GuideManager guideManager;
    public final GuideView guideView;
    public final View decorView;
    public final Activity activity;
    
    public GuideClickListener(GuideManager guideManager, GuideView guideView, View decorView, Activity activity) {
        this.guideManager = guideManager;
        this.guideView = guideView;
        this.decorView = decorView;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        guideView.dismiss();
        ((ViewGroup) decorView).removeView(guideView);
        // The flag must be cleared first, or showGuide would return at once without showing
        // anything.
        GuideManager.setGuideShown(guideManager, false);
        this.guideManager.showGuide(activity);
    }
}
