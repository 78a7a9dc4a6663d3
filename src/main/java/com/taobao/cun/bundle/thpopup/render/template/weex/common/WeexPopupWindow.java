/*
 * Shows a Weex page in a full-screen PopupWindow over a container view in an activity. The
 * constructor sets up the window, inflates the layout, installs the dismiss listener, starts
 * loading the bundle and registers with EventBus. The render callback and the show and hide events
 * call showPopup and dismissPopup, which post ShowRunnable and DismissRunnable to the container.
 * On dismissal, DismissCleanupRunnable calls cancel(), which sets the canceled flag so tryShow and
 * the render callback stop showing.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.common;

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
import com.taobao.cun.bundle.thpopup.config.WeexPopupConfig;
import com.taobao.cun.bundle.thpopup.message.PopupHideEvent;
import com.taobao.cun.bundle.thpopup.message.PopupShowEvent;
import com.taobao.cun.bundle.thpopup.message.WeexPopupHideEvent;
import com.taobao.cun.bundle.thpopup.message.WeexPopupShowEvent;
import com.taobao.cun.bundle.thpopup.render.template.weex.PopupWeexView;
import com.taobao.cun.bundle.thpopup.trace.PopupTrace;
import com.taobao.cun.util.CunLogger;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import de.greenrobot.event.EventBus;

public class WeexPopupWindow extends PopupWindow {
    private static final String TAG = "CunFeedback";
    private View contentView;
    private PopupWeexView weexView;
    /**
     * Only ever set to true, in cancel(); once set, tryShow and onViewCreated log instead of
     * showing.
     */
    private boolean canceled = false;
    /**
     * Set by markShowPending and cleared by the dismiss cleanup through setPendingShow.
     */
    private boolean pendingShow = false;
    /**
     * 点击Mask是否可以关闭
     */
    private boolean closeable = false;
    /**
     * 自己控制显示隐藏
     */
    private boolean selfControl = false;
    /**
     * Public so the runnables can check whether the activity is finishing.
     */
    public Activity activity;
    /**
     * Show and dismiss runnables are posted to this view, and the popup is shown over it.
     */
    public ViewGroup container;
    private String bundleUrl, params;
    private WeexPopupConfig config;

    // Accessors used by the listener and runnables in this package
    public static WeexPopupConfig getConfig(WeexPopupWindow window) {
        return window.config;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setPendingShow(WeexPopupWindow window, boolean pendingShow) {
        window.pendingShow = pendingShow;
        return pendingShow;
    }

    public static boolean isCloseable(WeexPopupWindow window) {
        return window.closeable;
    }

    public WeexPopupWindow(Activity activity, ViewGroup container, WeexPopupConfig config) {
        this(activity, container, config, null);
    }

    /**
     * A null activity returns right after super, so nothing is loaded or registered; config must
     * be non-null because its getters are called.
     */
    public WeexPopupWindow(Activity activity, ViewGroup container, WeexPopupConfig config, String params) {
        super(activity);
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.container = container;
        this.config = config;
        this.bundleUrl = config.getBundleUrl();
        this.closeable = config.getCloseable();
        this.selfControl = config.isSelfControl();
        this.params = params;

        initPopupProperties();
        initView();
        initDismissListener();

        weexView.addListener(new RenderCallback(this));

        weexView.loadUrl(bundleUrl, params);
        // Registration comes last, so show and hide events arrive only after the view and render
        // listener exist.
        EventBus.getDefault().register(this);
    }

    public void initDismissListener() {
        setOnDismissListener(new DismissListener(this));
    }

    public Activity getActivity() {
        return activity;
    }

    public void initPopupProperties() {
        setTouchable(true);
        // Focus follows closeable; only a focusable PopupWindow receives the back key.
        setFocusable(closeable);
        setOutsideTouchable(true);
        // setWindowLayoutType only exists from API 23, so older devices keep the default type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLayoutType(WindowManager.LayoutParams.LAST_SUB_WINDOW);
        }
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_Dialog);
        // Match-parent size with clipping disabled lets the popup cover the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
    }

    public void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_template_layout_weex, null, false);
        setContentView(contentView);
        weexView = (PopupWeexView) contentView.findViewById(R.id.weex_container);
    }

    public void tryShow() {
        // After cancel() the window is never shown again.
        if (!canceled) {
            showPopup();
        } else {
            CunLogger.debug(TAG, "be canceled");
        }
    }

    public void showPopup() {
        // isShowing is checked when posting, not when ShowRunnable later runs.
        if (!isShowing()) {
            container.post(new ShowRunnable(this));
        }
    }

    public void cancel() {
        // The Weex view is stopped as well, so a canceled popup stops its page.
        canceled = true;
        if (weexView != null) {
            weexView.onStop();
        }
    }

    public void markShowPending() {
        pendingShow = true;
    }

    public WXSDKInstance getWeexInstance() {
        return weexView.getWxsdkInstance();
    }

    public void dismissPopup() {
        // Dismissal is posted rather than done now, so DismissRunnable checks the activity when it
        // actually runs.
        container.post(new DismissRunnable(this));
    }

    /**
     * EventBus calls these handlers on the main thread; the Weex events act on every registered
     * window, with no key check.
     */
    @Keep
    public void onEventMainThread(WeexPopupHideEvent event) {
        dismissPopup();
    }

    @Keep
    public void onEventMainThread(WeexPopupShowEvent event) {
        tryShow();
    }

    @Keep
    public void onEventMainThread(PopupHideEvent event) {
        // Only a window whose config page URL equals the event key reacts; getPopupKey must not
        // return null, since equals is called on it.
        if (event != null && config != null) {
            if (event.getPopupKey().equals(config.getPageUrl())) {
                dismissPopup();
            }
        }
    }

    @Keep
    public void onEventMainThread(PopupShowEvent event) {
        if (event != null && config != null) {
            if (event.getPopupKey().equals(config.getPageUrl())) {
                tryShow();
            }
        }
    }

    public class RenderCallback implements IWXRenderListener {
        private WeexPopupWindow window;

        public RenderCallback(WeexPopupWindow window) {
            this.window = window;
        }

        @Override
        public void onViewCreated(WXSDKInstance instance, View view) {
            // With selfControl the window does not show when the view is created and waits for a
            // show event instead.
            if (!selfControl) {
                // A null view posts a dismiss and no show; otherwise a show is posted unless
                // canceled.
                if (view == null) {
                    // A null view means there is nothing to show, so the popup is dismissed.
                    dismissPopup();
                    return;
                } else {
                    CunLogger.debug(TAG, "start visible");
                }
                if (!canceled) {
                    window.showPopup();
                } else {
                    CunLogger.debug(TAG, "be canceled");
                }
            }
        }

        @Override
        public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            // Success is only traced; showing happens in onViewCreated.
            if (config != null) {
                PopupTrace.INSTANCE.trackWeexRenderSuccess(config.getPageUrl(), config.getBizId());
            }
        }

        @Override
        public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

        }

        @Override
        public void onException(WXSDKInstance instance, String errCode, String msg) {
            // A render failure is traced when a config exists, and the popup is dismissed either
            // way.
            if (config != null) {
                PopupTrace.INSTANCE.trackWeexRenderFailed(config.getPageUrl(), config.getBizId());
            }
            dismissPopup();
        }
    }
}
