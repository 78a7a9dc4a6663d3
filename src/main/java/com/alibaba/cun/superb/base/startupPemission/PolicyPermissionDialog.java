/*
 * Shows a centred privacy-policy prompt as a DialogFragment whose app name, button colour, link
 * url, listeners and flags come from a Builder. The Builder is attached by build before the dialog
 * is shown. onCreateDialog creates and styles the window, onCreateView inflates the layout and
 * fills it through updateContent, and onShow sizes the window and fires the show callback. Clicks
 * on either button dismiss the dialog and forward to the caller's listeners, while a click on the
 * first paragraph opens the configured url.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.cun.superb.base.R;
import com.taobao.cun.ui.ScreenUtil;

import unnamed.BundlePlatform;
import unnamed.RouteCallback;

public class PolicyPermissionDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {
    private static final String TAG = "PolicyPermissionDialog";

    private View contentView;
    private View cancelButton;
    private View confirmButton;
    private TextView contentText1, contentText2;
    /**
     * Holds the Builder itself rather than a copy, so setters called after build still apply if
     * they run before the view is created. It is null when the dialog is constructed directly,
     * which leaves the texts unfilled.
     */
    private Builder config;
    /**
     * Captured in onCreateDialog and resized later in onShow.
     */
    private Window window;
    /**
     * Reused buffer for the display size, filled at creation and filled again in onShow.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Fixed numbered policy list shown verbatim in the second text view; the Builder cannot change
     * it.
     */
    private String policyText = "1. 为向您提供我们应用相关基本功能，我们会收集、使用必要的信息；\n" +
            "2. 为保障您的账户与使用安全，需要您授权我们获取您的设备信息权限，您有权拒绝或取消授权；\n" +
            "3. 为保障您在使用过程中，图片能正常显示和下载到本地，需要您授权我们本地存储权限；\n" +
            "4. 我们会采取业界先进的安全措施保护你的权益；\n" +
            "5. 我们不会从第三方处获取、共享或向其提供您的信息；\n" +
            "6. 您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道；";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.home_goods_dialog_style);
        // This outside-touch setting is only a starting value; updateContent replaces it with the
        // Builder's flag when the dialog exists.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.pop_window_anim_style);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialog.setOnKeyListener(new PolicyBackKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.policy_permission_dialog, null);
        cancelButton = contentView.findViewById(R.id.cun_simple_dialog_tv_button_cancel);
        contentText1 = (TextView) contentView.findViewById(R.id.cun_simple_dialog_tv_content1);
        contentText2 = (TextView) contentView.findViewById(R.id.cun_simple_dialog_tv_content2);
        confirmButton = contentView.findViewById(R.id.cun_simple_dialog_tv_button_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contentText1.setOnClickListener(this);
        // Filled here because the views exist only after inflation; with no config they keep the
        // layout's defaults.
        updateContent();
        return contentView;
    }

    private void updateContent() {
        if (config == null) {
            return;
        }

        contentText2.setText(policyText);


        // The app name is formatted into HTML so the policy title shows underlined and coloured; a
        // null or empty appName falls back to the generic word 应用.
        contentText1.setText(Html.fromHtml(String.format("亲，感谢您对%s一直以来的信任！\n" +
                "我们依据最新的监管要求更新了 <font color =#ff4400><u>《隐私权政策》</u></font>，特向您说明如下：", TextUtils.isEmpty(config.appName) ? "应用" : config.appName)));

        // Zero is treated as unset, so the layout's own background stays; a fully transparent
        // colour cannot be chosen this way.
        if (config.backgroundColor != 0) {
            confirmButton.setBackgroundColor(config.backgroundColor);
        }

        // When the dialog exists, the Builder's cancel flags override the fixed false set in
        // onCreateDialog.
        if(getDialog() != null) {
            getDialog().setCancelable(config.isCancelable());
            getDialog().setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Skips both sizing and the show callback when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Metrics are read again so the width follows the display as it is when the dialog
            // shows.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width is the screen width minus 84dp. For example, if dpToPx gives 252 on a
                // 1080px screen, the dialog is 828px wide, and centre gravity splits the margin
                // evenly.
                params.width = metrics.widthPixels
                        - ScreenUtil.dpToPx(getActivity(), 84.0F);
                window.setAttributes(params);
            }

            if (config != null && config.getCallback() != null) {
                config.getCallback().onShow();
            }
        }
    }


    /**
     * Caller entry point that needs a live activity. Any failure while showing is swallowed, so
     * nothing appears and no error surfaces.
     */
    public void showDialog(Activity activity){
        if (activity != null && !activity.isFinishing()) {
            try {
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                // An earlier dialog under the same tag is removed in this same transaction, so it
                // is replaced rather than stacked.
                Fragment prev = activity.getFragmentManager().findFragmentByTag(TAG);
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                // Added to the back stack so that popping the stack removes the dialog again.
                fragmentTransaction.addToBackStack(null);
                // This is DialogFragment's transaction overload, which adds and commits; it does
                // not go through the FragmentManager override below.
                show(fragmentTransaction, TAG);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Detach this instance first so it can be shown again
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        // The dismiss callback and the actual dismissal happen only while the activity is alive;
        // otherwise the call does nothing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // The callback runs before super.dismiss and only when this method is called, not
                // for dismissals that bypass it.
                if (config != null && config.getCallback() != null) {
                    config.getCallback().onDismiss();
                }
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void setConfig(Builder config) {
        this.config = config;
    }


    @Override
    public void onClick(View v) {
        // Dismissal is requested before the caller's listener runs; setDismissOnClick(false) keeps
        // the dialog open and only forwards the click.
        if (v == confirmButton) {
            if (config != null && config.isDismissOnClick()) {
                dismiss();
            }
            if (config != null && config.confirmListener != null) {
                config.confirmListener.onClick(v);
            }
        } else if (v == cancelButton) {
            if (config != null && config.isDismissOnClick()) {
                dismiss();
            }
            if (config != null && config.cancelListener != null) {
                config.cancelListener.onClick(v);
            }
        }else if(v == contentText1 && config != null && !TextUtils.isEmpty(config.url)){
            BundlePlatform.openBundle(v.getContext(),config.url, (RouteCallback) null);
        }
    }


    /**
     * Holds every setting the dialog reads. By default clicks dismiss and the dialog is cancelable
     * but not cancelled by outside touch, and colour 0 keeps the layout's background.
     */
    public static class Builder {
        public View.OnClickListener confirmListener;
        public View.OnClickListener cancelListener;
        public int backgroundColor;
        public String appName;
        public boolean dismissOnClick = true;
        public ButtonCallback callback;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside;
        public String url;


        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCallback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public ButtonCallback getCallback() {
            return callback;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Each call returns a new dialog that shares this same Builder, so later changes to the
         * Builder also reach that dialog.
         */
        public PolicyPermissionDialog build() {
            PolicyPermissionDialog dialog = new PolicyPermissionDialog();
            dialog.setConfig(this);
            return dialog;
        }

        /**
         * onShow fires from the dialog's show event and onDismiss from dismiss, each only while
         * the activity is alive.
         */
        public interface ButtonCallback {
            void onShow();

            void onDismiss();
        }

    }
}
