/*
 * Shows a Weex page in a centered popup window, using the options held by a Builder.
 * Builder.build() makes the fragment and hands it the builder, and showIn() adds it to an
 * activity. The fragment lifecycle then runs onCreate (EventBus registration), onCreateDialog
 * (window setup) and onCreateView (inflating the views and calling applyOptions, which starts the
 * bundle load). Once the dialog is visible, onShow sizes the window. The CunWeexDataListener
 * callbacks switch between the progress, error and Weex views, a tap on the error view retries,
 * and onDestroy undoes the registration and drops the builder's callback.
 */
package com.taobao.cun.bundle.foundation.cunweex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.cunweex.R;
import com.taobao.cun.bundle.foundation.cunweex.view.CunWeexDataListener;
import com.taobao.cun.bundle.foundation.cunweex.view.CunWeexView;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import de.greenrobot.event.EventBus;

import unnamed.RuntimeConfig;

/**
 * Popup dialog hosting a CunWeexView; it closes itself when a CunWeexPopupMessage event arrives.
 */
public class CunWeexPopupDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener,
        CunWeexDataListener {
    /**
     * This hook is shared by every method of the dialog; Builder has its own. When it is set, a
     * method hands this and its arguments to it and returns right away, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fragment tag under which showIn() adds the popup and finds an earlier one, so a new showIn()
     * replaces the popup already shown under this tag.
     */
    private static final String TAG = CunWeexPopupDialog.class.getSimpleName();
    /**
     * Read by applyOptions() and onShow(). It is null when the fragment was made without build()
     * or setBuilder(), for example when the framework recreates it with the no-argument
     * constructor; each reader then falls back to defaults or skips its work.
     */
    public Builder builder;
    /**
     * Cached in onCreateDialog() and resized in onShow(), which only touches it when non-null.
     */
    private Window window;
    private View contentView;
    /**
     * The three views below are looked up in onCreateView(). The listener callbacks and onClick()
     * use them without null checks, so they rely on onCreateView() having run.
     */
    private CunWeexView weexView;
    private ProgressBar progressBar;
    private TextView errorView;
    private String loadedUrl;
    /**
     * Reused across calls: filled in onCreateDialog() and refilled in onShow(). Its pixel sizes
     * are the fallback whenever no valid width or height option is given.
     */
    private final DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Registering here lets onEventMainThread() receive CunWeexPopupMessage. onDestroy()
        // unregisters, and the two must stay paired or the default bus keeps a reference to a
        // destroyed fragment.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", new Object[]{this, savedInstanceState});
        }
        // Uses the popup style, and canceling on an outside touch starts off. applyOptions() later
        // sets both cancel flags from the builder.
        Dialog dialog = new Dialog(getActivity(), R.style.cunweex_popup_dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        // This fragment is its own show listener, so window sizing waits until the dialog is
        // actually shown.
        dialog.setOnShowListener(this);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.cunweex_pop_window_anim_style);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // A transparent window background lets the content view's own background, possibly set
        // from the builder's color, show as the popup.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with no parent, so the root gets its layout params only once the dialog
        // attaches it; onShow() then overwrites their width and height.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cun_weex_popup_dialog, null);
        weexView = (CunWeexView) contentView.findViewById(R.id.cun_weex_dialog_view);
        // Registers this fragment as the CunWeexDataListener whose callbacks switch between the
        // loading, content and error states.
        weexView.addListener(this);
        progressBar = (ProgressBar) contentView.findViewById(R.id.cun_weex_view_dialog_progress);
        errorView = (TextView) contentView.findViewById(R.id.cun_weex_view_dialog_error);
        // The error text doubles as a retry button, handled in onClick().
        errorView.setOnClickListener(this);
        // Must follow the lookups above, since applyOptions() changes the visibility of these
        // views and starts the load.
        applyOptions();
        return contentView;

    }

    /**
     * Applies the builder options to the views and the dialog. With a non-empty url, the Weex view
     * is hidden and the progress bar shown until a listener callback reports the result. With an
     * empty url nothing is loaded, and the views keep their layout defaults.
     */
    private void applyOptions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (builder == null) {
            return;
        }
        // 自定义背景色,但是不影响位置
        if (StringUtils.isNotEmpty(builder.getUrl())) {
            // INVISIBLE rather than GONE, so the Weex view keeps its place in the layout while
            // loading.
            weexView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadedUrl = builder.getUrl();
            if(StringUtils.isNotEmpty(loadedUrl)) {
                weexView.loadBundle(loadedUrl,builder.getJsParams());
            }
            // The background color is applied only when a url is set. Color.parseColor accepts
            // forms like #RRGGBB and throws IllegalArgumentException on others, and nothing here
            // catches that.
            if (StringUtils.isNotEmpty(builder.getBackgroundColor())) {
                contentView.setBackgroundColor(Color.parseColor(builder.getBackgroundColor()));
            }
        }
        // These override the setCanceledOnTouchOutside(false) made in onCreateDialog(). With the
        // builder defaults, back cancels the dialog but an outside tap does not.
        if (getDialog() != null) {
            getDialog().setCancelable(builder.getCancelable());
            getDialog().setCanceledOnTouchOutside(builder.getCanceledOnTouchOutside());
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
            return;
        }
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onShow");
        // The activity may be gone or finishing by the time the show callback runs; the window
        // then keeps the size its style gives it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Read again so the fallback sizes match the current display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            // Width is in units where 750 spans the screen width. With width "375" on a
            // 1080-pixel-wide screen, 375 / 750 × 1080 gives 540 pixels. A value that is not an
            // integer, such as "50%", makes parseInt throw, and the full display width is used
            // instead.
            if (builder != null && StringUtils.isNotEmpty(builder.getWidth())) {
                try {
                    params.width = (int) (Integer.parseInt(builder.getWidth()) / 750f * ScreenUtil.getScreenWidth(getActivity()));
                } catch (Exception e) {
                    params.width = displayMetrics.widthPixels;
                }
            } else {
                params.width = displayMetrics.widthPixels;
            }
            if (builder != null && StringUtils.isNotEmpty(builder.getHeight())) {
                try {
                    // screenHeight is the screen height in the same 750-wide units, so height
                    // scales by the same factor as width. On a 1080×1920 screen it is 750 × 1920 /
                    // 1080 ≈ 1333.3, and height "667" gives 667 / 1333.3 × 1920 ≈ 960.5, cast to
                    // 960 pixels.
                    float screenHeight = 750f * ScreenUtil.getScreenHeight(getActivity()) / ScreenUtil.getScreenWidth(getActivity());
                    params.height = (int) (Integer.parseInt(builder.getHeight()) / screenHeight * ScreenUtil.getScreenHeight(getActivity()));
                } catch (Exception e) {
                    params.height = displayMetrics.heightPixels;
                }
            } else {
                params.height = displayMetrics.heightPixels;
            }
            // dimBackground takes precedence, so dimAmount is read only when it is false. A
            // dimAmount string that Float.parseFloat rejects leaves the window's current dim
            // amount.
            if (builder!=null && builder.getDimBackground()) {//某区域变暗色
                params.dimAmount = 0f;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            } else if (builder!=null && StringUtils.isNotEmpty(builder.getDimAmount())) {//某区域变暗多少
                try {
                    params.dimAmount = Float.parseFloat(builder.getDimAmount());
                } catch (Exception e) {
                }
            }
            // The content view gets the same pixel size as the window, so the content fills the
            // resized window.
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = params.width;
            layoutParams.height = params.height;
            contentView.setLayoutParams(layoutParams);
            // Applying the attributes is what resizes the window; the edits to params above have
            // no effect until this call.
            window.setAttributes(params);
            CunLogger.info("CunWeexDialog", "width: " + params.width + " height: " + params.height);
        }

    }

    /**
     * Shows the popup in the activity, and does nothing for a null or finishing activity. Any
     * popup already added under TAG is removed in the same transaction, the transaction goes on
     * the back stack, and show() commits it.
     */
    public void showIn(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any exception from the transaction, such as one from committing after the activity saved
        // its state, is dropped, and the popup is then not shown.
        try {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            Fragment prev = activity.getFragmentManager().findFragmentByTag(TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            show(ft, TAG);
        } catch (Exception e) {
        }

    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismiss.()V", new Object[]{this});
            return;
        }
        // Dismissing is skipped while detached or while the activity is finishing, so a late
        // CunWeexPopupMessage or caller does nothing rather than touching a gone activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        super.dismiss();
    }


    /**
     * Stores the builder itself, not a copy, so setter calls made on it before onCreateView() and
     * onShow() still take effect.
     */
    public void setBuilder(Builder builder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;)V", new Object[]{this, builder});
            return;
        }
        this.builder = builder;
    }

    @Override
    public void onDataLoaded(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([B)V", new Object[]{this, data});
            return;
        }
        // This callback and the three render callbacks below all mark the load as done: the Weex
        // view is shown and the progress and error views are hidden. The data bytes are not looked
        // at.
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onViewCreated");
        weexView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(WXSDKInstance weexSDKInstance, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Lcom/taobao/weex/m;Landroid/view/View;)V", new Object[]{this, weexSDKInstance, view});
            return;
        }
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onViewCreated");
        weexView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance weexSDKInstance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRenderSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, weexSDKInstance, new Integer(width), new Integer(height)});
            return;
        }
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onRenderSuccess");
        // Repeats the same visibility switch, so whichever of these callbacks arrives first
        // reveals the content and later ones change nothing.
        weexView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance weexSDKInstance, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRefreshSuccess.(Lcom/taobao/weex/m;II)V", new Object[]{this, weexSDKInstance, new Integer(width), new Integer(height)});
            return;
        }
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onRefreshSuccess");
        weexView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance weexSDKInstance, String s, String s1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/m;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, weexSDKInstance, s, s1});
            return;
        }
        // The Weex view's visibility is left as it is, so during a first load it stays invisible
        // behind the error text.
        CunLogger.info("CunWeexDialog", "CunWeexDialog--->onException");
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The toast with both error strings shows only when RuntimeConfig reports a debug run.
        if (RuntimeConfig.isDebugRunning()) {
            Toast.makeText(getActivity(), "weeex-onException: s: " + s + " s1: " + s1, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Undoes onCreate()'s registration and calls onStop() on the Weex view if onCreateView()
        // made one. It also clears the builder's JSCallback so the callback is not held past the
        // popup.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (weexView != null) {
            weexView.onStop();
        }
        if (builder != null) {
            builder.clearCallback();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Retry: shows the progress bar again and calls reload(). The result comes back through
        // the same listener callbacks as the first load.
        if (v == errorView) {
            errorView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            weexView.reload();
        }
    }


    /**
     * 关闭页面事件处理
     */
    @Keep
    public void onEventMainThread(CunWeexPopupMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupMessage;)V", new Object[]{this, message});
            return;
        }
        // EventBus finds this handler by its onEventMainThread name and message type and runs it
        // on the main thread. Each registered popup receives every posted message, and dismiss()
        // skips popups that are detached.
        dismiss();
    }

    // instant reload hook: forwards to the super implementations by method hash
    public static Object ipc$super(CunWeexPopupDialog dialog, String methodName, Object... args) throws InstantReloadException {
        // Three hash values route to super$onCreate (with args[0] cast to Bundle), super$dismiss
        // and super$onDestroy, each returning null. Any other name throws InstantReloadException
        // naming the method and its hash.
        int hashCode = methodName.hashCode();
        if (hashCode != -1504501726) {
            if (hashCode != -1373052399) {
                if (hashCode != -641568046) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog"));
                }
                dialog.super$onCreate((Bundle) args[0]);
                return null;
            }
            dialog.super$dismiss();
            return null;
        }
        dialog.super$onDestroy();
        return null;
    }

    /**
     * Mutable, chainable option holder: each setter returns this, and build() hands the same
     * instance to a new dialog. Nothing is validated here. Width, height, dimAmount and
     * backgroundColor stay strings until onShow() or applyOptions() parse them; a bad value there
     * falls back to a default or, for the color, throws.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        //window setter
        private boolean canceledOnTouchOutside;//点击外部是否撤回
        /**
         * Only cancelable starts true. The other flags start false and the strings start null,
         * which the readers treat as unset.
         */
        private boolean cancelable = true;//是否可撤回
        private boolean dimBackground;//某区域变暗色
        private String dimAmount;//某区域变暗多少
        private String backgroundColor;//设置某区域背景色

        //weex 脚本 setter
        private String width;//weex控件宽度
        /**
         * Width and height are both integer strings in units where 750 spans the screen width. A
         * null or empty value leaves that side at the full display size.
         */
        private String height;//weex控件高度
        /**
         * Passed with jsParams to weexView.loadBundle(). An empty url skips both the load and the
         * background color.
         */
        private String url;//cun bundle路径
        private String jsParams;
        /**
         * Held until the dialog's onDestroy() clears it through clearCallback().
         */
        private JSCallback callback;//脚本回调

        public String getJsParams() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
            }
            return jsParams;
        }

        public Builder setJsParams(String jsParams) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, jsParams});
            }
            this.jsParams = jsParams;
            return this;
        }

        public String getBackgroundColor() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
            }
            return backgroundColor;
        }

        public Builder setBackgroundColor(String backgroundColor) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, backgroundColor});
            }
            this.backgroundColor = backgroundColor;
            return this;
        }

        public boolean getDimBackground() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
            }
            return dimBackground;
        }

        public Builder setDimBackground(boolean dimBackground) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Z)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, new Boolean(dimBackground)});
            }
            this.dimBackground = dimBackground;
            return this;
        }

        public String getDimAmount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
            }
            return dimAmount;
        }

        public Builder setDimAmount(String dimAmount) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, dimAmount});
            }
            this.dimAmount = dimAmount;
            return this;
        }

        public boolean getCancelable() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
            }
            return cancelable;
        }

        public Builder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Z)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, new Boolean(cancelable)});
            }
            this.cancelable = cancelable;
            return this;
        }

        public boolean getCanceledOnTouchOutside() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
            }
            return canceledOnTouchOutside;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(Z)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, new Boolean(canceledOnTouchOutside)});
            }
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public void clearCallback() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("g.()V", new Object[]{this});
                return;
            }
            callback = null;
        }

        public JSCallback getCallback() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (JSCallback) ipChange.ipc$dispatch("h.()Lcom/taobao/weex/bridge/JSCallback;", new Object[]{this});
            }
            return callback;
        }

        public String getWidth() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("i.()Ljava/lang/String;", new Object[]{this});
            }
            return width;
        }

        public Builder setWidth(String width) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, width});
            }
            this.width = width;
            return this;
        }

        public String getHeight() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
            }
            return height;
        }

        public Builder setHeight(String height) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, height});
            }
            this.height = height;
            return this;
        }

        public String getUrl() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("k.()Ljava/lang/String;", new Object[]{this});
            }
            return url;
        }

        public Builder setCallback(JSCallback callback) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/weex/bridge/JSCallback;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, callback});
            }
            this.callback = callback;
            return this;
        }

        public Builder setUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog$a;", new Object[]{this, url});
            }
            this.url = url;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder, so dialogs built from one builder
         * all see later changes to it.
         */
        public CunWeexPopupDialog build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CunWeexPopupDialog) ipChange.ipc$dispatch("l.()Lcom/taobao/cun/bundle/foundation/cunweex/dialog/CunWeexPopupDialog;", new Object[]{this});
            }
            CunWeexPopupDialog pop = new CunWeexPopupDialog();
            pop.setBuilder(this);
            return pop;
        }

    }

    /**
     * Direct calls to the DialogFragment implementations, reached from ipc$super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$dismiss() {
        super.dismiss();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
