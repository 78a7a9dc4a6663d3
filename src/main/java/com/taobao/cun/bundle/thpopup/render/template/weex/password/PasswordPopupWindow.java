/*
 * Full-screen popup window that loads a Weex bundle named by its PasswordPopupConfig, then shows
 * or hides itself in response to render callbacks and event-bus messages. The constructor
 * configures the window, inflates the Weex container, installs DismissListener, attaches the
 * render listener, starts the load and then registers for events. Show and dismiss requests are
 * posted to the parent view as ShowRunnable and DismissRunnable. A canceled flag blocks later
 * shows, and a cleared flag tells DismissListener to wipe the clipboard.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.password;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.cun.bundle.thpopup.R;
import com.taobao.cun.bundle.thpopup.config.PasswordPopupConfig;
import com.taobao.cun.bundle.thpopup.message.PasswordClearEvent;
import com.taobao.cun.bundle.thpopup.message.PopupHideEvent;
import com.taobao.cun.bundle.thpopup.message.PopupShowEvent;
import com.taobao.cun.bundle.thpopup.render.template.weex.PopupWeexView;
import com.taobao.cun.bundle.thpopup.trace.PopupTrace;
import com.taobao.cun.util.CunLogger;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import de.greenrobot.event.EventBus;

public class PasswordPopupWindow extends PopupWindow {
    private static final String LOG_TAG = "CunFeedback";

    public Activity activity;
    private PopupWeexView weexView;
    private View contentView;
    private boolean canceled = false;
    private boolean shown = false;
    private boolean closeable = false;
    private boolean selfControl = false;
    private boolean cleared = false;
    private String renderKey;
    public ViewGroup parent;

    private PasswordPopupConfig config;
    private String bundleUrl;

    /**
     * These static accessors give the helper classes in this package access to private state;
     * setShown returns the value it was given.
     */
    public static PasswordPopupConfig getConfig(PasswordPopupWindow window) {
        return window.config;
    }

    public static boolean setShown(PasswordPopupWindow window, boolean shown) {
        window.shown = shown;
        return shown;
    }

    public static boolean isCleared(PasswordPopupWindow window) {
        return window.cleared;
    }

    public static boolean isCloseable(PasswordPopupWindow window) {
        return window.closeable;
    }

    public static boolean isSelfControl(PasswordPopupWindow window) {
        return window.selfControl;
    }

    public static boolean isCanceled(PasswordPopupWindow window) {
        return window.canceled;
    }

    public PasswordPopupWindow(Activity activity, ViewGroup parent, PasswordPopupConfig config) {
        this(activity, parent, config, null);
    }

    public PasswordPopupWindow(Activity activity, ViewGroup parent, PasswordPopupConfig config, String renderKey) {
        // With a null activity the constructor stops after the superclass call, leaving config,
        // parent and weexView unset, so nothing loads and no events are received.
        super(activity);
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.parent = parent;
        this.config = config;
        this.bundleUrl = config.getBundleUrl();
        this.closeable = config.getCloseable();
        this.selfControl = config.isSelfControl();
        this.renderKey = renderKey;
        configureWindow();
        initView();
        setDismissListener();
        // The render listener is attached before loadUrl so callbacks from this load reach it;
        // event registration comes last, after the view exists.
        weexView.addListener(new WeexRenderListener(this));
        weexView.loadUrl(bundleUrl, renderKey);
        EventBus.getDefault().register(this);
    }

    public void setDismissListener() {
        setOnDismissListener(new DismissListener(this));
    }

    public Activity getActivity() {
        return activity;
    }

    public void configureWindow() {
        setTouchable(true);
        // Only a closeable popup takes focus, which PopupWindow needs in order to deliver the back
        // key that dismisses it.
        setFocusable(closeable);
        setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        // An empty background drawable lets PopupWindow itself handle outside touches and the back
        // key, dismissing the window.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_Dialog);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
    }

    public void initView() {
        // weexView must be found here, because the constructor attaches the render listener to it
        // right afterwards.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_template_layout_weex, null, false);
        setContentView(contentView);
        weexView = (PopupWeexView) contentView.findViewById(R.id.weex_container);
    }

    /**
     * Entry point for PopupShowEvent; once canceled, a show request is only logged.
     */
    public void tryShow() {
        if (!canceled) {
            scheduleShow();
        } else {
            CunLogger.debug(LOG_TAG, "be canceled");
        }
    }

    public void scheduleShow() {
        if (!isShowing()) {
            parent.post(new ShowRunnable(this));
        }
    }

    public void cancel() {
        // Set before the Weex view is stopped; nothing in this class clears it, so a canceled
        // window stays hidden.
        canceled = true;
        if (weexView != null) {
            weexView.onStop();
        }
    }

    public void markShown() {
        shown = true;
    }

    public WXSDKInstance getWeexInstance() {
        return weexView.getWxsdkInstance();
    }

    /**
     * Dismissal also goes through the parent's queue; DismissRunnable acts only if the window is
     * showing when it runs.
     */
    public void scheduleDismiss() {
        parent.post(new DismissRunnable(this));
    }

    @Keep
    public void onEventMainThread(PopupHideEvent event) {
        if (event == null || config == null) {
            return;
        }
        if (event.getPopupKey().equals(config.getPageUrl())) {
            scheduleDismiss();
        }
    }

    @Keep
    public void onEventMainThread(PopupShowEvent event) {
        if (event == null || config == null) {
            return;
        }
        if (event.getPopupKey().equals(config.getPageUrl())) {
            tryShow();
        }
    }

    @Keep
    public void onEventMainThread(PasswordClearEvent event) {
        if (event == null) {
            return;
        }
        // The last PasswordClearEvent received wins; DismissListener reads this flag when the
        // window closes.
        cleared = event.getClear();
    }

    /**
     * Inner class, so selfControl, canceled and scheduleDismiss refer to the enclosing window, the
     * same instance that is passed as owner.
     */
    public class WeexRenderListener implements IWXRenderListener {
        private PasswordPopupWindow owner;
        public WeexRenderListener(PasswordPopupWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            // A self-controlled popup never shows as a result of rendering; it waits for a
            // PopupShowEvent to reach tryShow.
            if (!selfControl) {
                // A null view queues a dismiss and no show; otherwise a show is queued unless
                // canceled.
                if (view == null) {
                    scheduleDismiss();
                    return;
                } else {
                    CunLogger.debug(LOG_TAG, "start visible");
                }
                if (!canceled) {
                    owner.scheduleShow();
                } else{
                    CunLogger.debug(LOG_TAG, "be canceled");
                }
            }
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            if (getConfig(PasswordPopupWindow.this) != null) {
                PopupTrace.INSTANCE.trackWeexRenderSuccess(getConfig(PasswordPopupWindow.this).getPageUrl(), getConfig(PasswordPopupWindow.this).getBizId());
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            if (getConfig(PasswordPopupWindow.this) != null) {
                PopupTrace.INSTANCE.trackWeexRenderFailed(getConfig(PasswordPopupWindow.this).getPageUrl(), getConfig(PasswordPopupWindow.this).getBizId());
            }
            // A failed render queues a dismissal, which closes the window only if it is already
            // showing.
            scheduleDismiss();
        }
    }
}
