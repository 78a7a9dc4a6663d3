/*
 * Keeps a queue of hints, each tied to a target view and a storage key, and shows them one at a
 * time as a GuideView overlay on the resumed activity's decor view. The singleton registers for
 * activity lifecycle callbacks, so each resume tries the next guide. A tap on the overlay, handled
 * by GuideClickListener, clears the shown flag and shows the following one. A guide is due while
 * its key holds 0 in secure storage and is set to 1 when shown. Guides whose views detach leave
 * the queue.
 */
package com.taobao.cun.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;

public class GuideManager implements Application.ActivityLifecycleCallbacks,
        View.OnAttachStateChangeListener {

    /**
     * Queue entry holding the target view, the hint text, the gravity passed to
     * GuideView.setGuide, and the key that records whether it was shown.
     */
    public static class Guide {
        public View view;
        public String text;
        public int gravity;
        public String key;

        public Guide(View view, int stringResId, int gravity, String key) {
            super();
            this.view = view;
            this.text = RuntimeConfig.getApplication().getResources().getString(stringResId);
            this.gravity = gravity;
            this.key = key;
        }

        public Guide(View view, String text, int gravity, String key) {
            super();
            this.view = view;
            this.text = text;
            this.gravity = gravity;
            this.key = key;
        }
    }

    /**
     * The front entry is tried first; prependGuide inserts at index 0, while the add methods
     * append.
     */
    private ArrayList<Guide> guides = new ArrayList<Guide>();
    /**
     * True while an overlay is on screen; showGuide does nothing until a tap or the activity's
     * destruction clears it.
     */
    private boolean guideShown;
    /**
     * Weak reference, so this process-wide singleton does not keep the last resumed activity from
     * being collected.
     */
    private WeakReference<Activity> resumedActivity;

    public static class GuideManagerHolder {
        private static GuideManager INSTANCE = new GuideManager();

        private GuideManagerHolder() {}

        public static GuideManager getInstance() {
            return INSTANCE;
        }
    };

    private GuideManager() {
        RuntimeConfig.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public static boolean setGuideShown(GuideManager manager, boolean guideShown) {
        manager.guideShown = guideShown;
        return guideShown;
    }

    public static GuideManager getInstance() {
        return GuideManagerHolder.getInstance();
    }

    public void addGuide(View view, String key, int stringResId, int gravity) {
        addGuideWithText(view, key,
                RuntimeConfig.getApplication().getResources().getString(stringResId), gravity);
    }

    public void addGuideWithText(View view, String key, String text, int gravity) {
        if (view == null) {
            return;
        }
        // The same listener object serves every target, so a detach can find and drop that view's
        // guide.
        view.addOnAttachStateChangeListener(this);
        guides.add(new Guide(view, text, gravity, key));
    }

    public void prependGuide(View view, String key, int stringResId, int gravity) {
        if (view == null) {
            return;
        }
        view.addOnAttachStateChangeListener(this);
        guides.add(0, new Guide(view, stringResId, gravity, key));
    }

    public boolean showGuide(Activity activity) {
        if (guideShown) {
            return true;
        }
        resumedActivity = new WeakReference<Activity>(activity);
        View rootContent = activity.getWindow().getDecorView();
        if (!(rootContent instanceof ViewGroup)) {
            return false;
        }

        // A guide whose target is not visible goes back to the front of the queue, unmarked.
        Guide guide = pollGuide();
        // Example: with the queue [A hidden, B due], A is polled as due, found not VISIBLE and put
        // back at index 0, and false is returned. B then waits until A becomes visible on a later
        // resume.
        if (guide == null || guide.view == null || guide.view.getVisibility() != View.VISIBLE) {
            if (guide != null && guide.view != null) {
                guides.add(0, guide);
            }
            return false;
        }
        // Marked before the overlay is added, so the guide counts as shown even if the user leaves
        // without tapping it.
        markGuideShown(guide.key);
        GuideView guideView = new GuideView(activity);
        guideView.setOnClickListener(new GuideClickListener(this, guideView, rootContent, activity));
        guideView.setGuide(guide.view, guide.text, guide.gravity);
        ((ViewGroup) rootContent).addView(guideView);
        // Sizes are set on the params the decor view assigned in addView, so the overlay fills the
        // whole window.
        guideView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        guideView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        guideShown = true;
        return true;
    }
    
    /**
     * Only reports whether any queued guide is still due; it shows nothing and leaves the queue
     * unchanged.
     */
    public boolean showNextGuide() {
        for(Guide guide : guides) {
            if(isGuideDue(guide)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes entries from the front until a due one appears; entries already marked in storage
     * are dropped from the queue for good.
     */
    private Guide pollGuide() {
        while (guides.size() > 0) {
            Guide guide = guides.remove(0);
            if (isGuideDue(guide)) {
                return guide;
            }
        }
        return null;
    }

    private boolean isGuideDue(Guide guide) {
        ModuleStorageConfig config = new ModuleStorageConfig();
        return BundlePlatform.getService(StorageProvider.class).createSecureStorage(config)
                .getInt("guide#" + guide.key, 0) == 0;
    }

    private void markGuideShown(String key) {
        ModuleStorageConfig config = new ModuleStorageConfig();
        BundlePlatform.getService(StorageProvider.class).createSecureStorage(config)
                .putInt("guide#" + key, 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        getInstance().showGuide(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if ((resumedActivity != null ? resumedActivity.get() : null) == activity) {
            // 关闭了正在指引的页面 遗留下退出的指引
            guideShown = false;
            resumedActivity = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Drops the first queued guide targeting the detached view, then stops listening to that
        // view.
        for (int i = 0; i < guides.size(); i++) {
            if (guides.get(i).view == v) {
                guides.remove(i);
                break;
            }
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
