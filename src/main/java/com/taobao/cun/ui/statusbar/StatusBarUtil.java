package com.taobao.cun.ui.statusbar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours the status bar of activities. A built instance is applied either to one activity, or to
 * the application, where every activity created afterwards is coloured unless its class is in the
 * white list or its class name was added with {@link Builder#addActivity(String)}.
 */
public class StatusBarUtil {

    /** The status bar is filled with the colour. */
    public static final int MODE_COLOR = 0;
    /** The status bar is transparent and the content is laid out behind it. */
    public static final int MODE_TRANSPARENT = 1;

    /**
     * Not final: setColor after build changes the colour of activities created later.
     */
    private int color;
    private final int mode;
    /** 0..255: how far the colour is darkened; 0 keeps it as given. */
    private final int alpha;
    private final List<Class> whiteList;
    private final List<String> activityNames;

    private StatusBarUtil(Builder builder) {
        color = builder.color;
        mode = builder.mode;
        alpha = builder.alpha;
        // The lists are the builder's own, so adding to the builder after build() still reaches
        // this instance.
        whiteList = builder.whiteList;
        activityNames = builder.activityNames;
    }

    public StatusBarUtil setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Colours each activity created from now on, except the excluded ones.
     */
    public void apply(Application application) {
        // Only activities created after this call are coloured; those already open are left as
        // they are.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!isExcluded(activity)) {
                    apply(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void apply(Activity activity) {
        // Any mode other than MODE_TRANSPARENT is treated as MODE_COLOR.
        if (mode == MODE_TRANSPARENT) {
            setTransparent(activity);
        } else {
            setStatusBarColor(activity.getWindow(), mixColor(color, alpha));
        }
    }

    private boolean isExcluded(Activity activity) {
        Class cls = activity.getClass();
        // Matches the exact class only, so a subclass of an excluded class is still coloured.
        return whiteList.contains(cls) || activityNames.contains(cls.getName());
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(window, Color.TRANSPARENT);
    }

    /**
     * The height of the system status bar in pixels, 0 when the platform does not say.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name in the platform's resources; an id of 0 means it was not found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    private static void setStatusBarColor(Window window, int color) {
        // A translucent status flag would override the colour, and the bar background is drawn
        // only with this flag. setStatusBarColor needs API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Darkens the colour by alpha/255, keeping its own alpha; alpha 0 returns it unchanged. */
    static int mixColor(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Alpha above 255 counts as 255 and gives black. E.g. alpha 51 gives keep 0.8, and red 127
        // becomes (int)(101.6 + 0.5) = 102.
        float keep = 1 - Math.min(alpha, 255) / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5));
    }

    public static class Builder {
        /**
         * Defaults are a transparent colour, colour mode and no darkening.
         */
        private int color = Color.TRANSPARENT;
        private int mode = MODE_COLOR;
        private int alpha = 0;
        private final List<Class> whiteList = new ArrayList<>();
        private final List<String> activityNames = new ArrayList<>();

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Replaces the list instead of adding to it; null leaves it empty.
         */
        public Builder setWhiteList(List<Class> whiteList) {
            this.whiteList.clear();
            if (whiteList != null) {
                this.whiteList.addAll(whiteList);
            }
            return this;
        }

        /** Excludes the activity with this class name, for classes that can't be named here. */
        public Builder addActivity(String className) {
            // Compared with Class.getName(), so a nested class must be given as Outer$Inner.
            activityNames.add(className);
            return this;
        }

        public StatusBarUtil build() {
            return new StatusBarUtil(this);
        }
    }
}
