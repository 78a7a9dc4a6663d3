/*
 * A DialogFragment that shows a title, a message, an optional image, an optional custom view and
 * up to two text buttons, all taken from a Builder whose build() attaches itself as config.
 * onCreateDialog sets up the window and blocks the back key. onCreateView inflates the layout and
 * binds config into it, and onShow sizes the window to the screen width minus a margin. The
 * Callback gets onShow2 when the dialog is shown and onDismiss on both dismiss() and cancel.
 * showSafely and the show override replace any earlier instance before showing.
 */
package com.alibaba.cun.superb.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DialogResources;
import unnamed.DeviceUtils;
import unnamed.ImageService;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;

public class CunCommonDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {
    private static final String TAG = "CunCommonDialog";
    /**
     * Public, and also set by setConfig. bindData, onShow, dismiss, onCancel and onClick all read
     * it and skip their config work when it is null.
     */
    public Builder config;
    private Window window;
    private View contentView;
    /**
     * Refilled from the default display in both onCreateDialog and onShow; only its width is used,
     * in onShow.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();
    private TextView titleView, messageView, leftButton, rightButton;
    private ImageView iconView;
    private FrameLayout container;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), DialogResources.style.home_goods_dialog_style);
        // bindData later replaces this with the Builder value, which defaults to false.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(DialogResources.style.pop_window_anim_style);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Returning true for the back key consumes it, so the dialog does not react to back
        // presses. Other keys return false and get normal handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 禁用返回键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(DialogResources.layout.cun_partner_simple_dialog, null);
        this.container = (FrameLayout) contentView.findViewById(DialogResources.id.cun_simple_dialog__container);
        titleView = (TextView) contentView.findViewById(DialogResources.id.cun_simple_dialog_tv_title);
        iconView = (ImageView) contentView.findViewById(DialogResources.id.cun_simple_dialog_dialog_img);
        messageView = (TextView) contentView.findViewById(DialogResources.id.cun_simple_dialog_tv_content);
        leftButton = (TextView) contentView.findViewById(DialogResources.id.cun_simple_dialog_tv_button_left);
        rightButton = (TextView) contentView.findViewById(DialogResources.id.cun_simple_dialog_tv_button_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // bindData needs the views found above, so it runs last.
        bindData();
        return contentView;
    }

    private void bindData() {
        if (config == null) {
            return;
        }
        // Each text view is hidden (GONE) when StringUtils.isNotBlank rejects its value, so a
        // Builder with only a message and a right button shows just those two.
        if (StringUtils.isNotBlank(config.getTitle())) {
            titleView.setText(config.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(config.getMessage())) {
            messageView.setText(config.getMessage());
        } else {
            messageView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(config.getLeftButtonText())) {
            leftButton.setText(config.getLeftButtonText());
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (StringUtils.isNotBlank(config.getLeftColor())) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any other string, which is not caught here.
            leftButton.setTextColor(Color.parseColor(config.getLeftColor()));
        }
        if (StringUtils.isNotBlank(config.getRightColor())) {
            rightButton.setTextColor(Color.parseColor(config.getRightColor()));
        }
        if (StringUtils.isNotBlank(config.getRightButtonText())) {
            rightButton.setText(config.getRightButtonText());
        } else {
            rightButton.setVisibility(View.GONE);
        }
        // imageUrl is read straight from the Builder field, which has no getter. The image is
        // loaded through the ImageService taken from ServiceRegistry.
        if (StringUtils.isNotBlank(config.imageUrl)) {
            ServiceRegistry.getService(ImageService.class).loadImage(config.imageUrl, iconView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        if (config.getCustomView() != null) {
            // A view can have only one parent, so the custom view is detached from any earlier
            // parent, such as an older dialog's container, before it is added here.
            ViewGroup parent = (ViewGroup) config.getCustomView().getParent();
            if (parent != null) {
                parent.removeView(config.getCustomView());
            }
            container.addView(config.getCustomView());
        }
        // getDialog is normally set by now, because the framework's DialogFragment creates the
        // dialog before calling onCreateView. These calls replace the cancel settings made in
        // onCreateDialog.
        if (getDialog() != null) {
            getDialog().setCancelable(config.isCancelable());
            getDialog().setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Sizing is skipped if the fragment has no activity or the activity is finishing, and then
        // onShow2 is not called either.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width minus 84 dp converted by DeviceUtils.dip2px. On a
            // 1080-px screen where 84 dp gives 252 px, the dialog is 828 px wide.
            params.width = metrics.widthPixels - DeviceUtils.dip2px(getActivity(), 84f);
            window.setAttributes(params);
        }
        if (config != null && config.getListener() != null) {
            config.getListener().onShow2();
        }

    }

    public void showSafely(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            FragmentTransaction localFragmentTransaction = activity.getFragmentManager().beginTransaction();
            // Any fragment already under this tag is removed in the same transaction that adds
            // this one, so the new dialog replaces it in one commit.
            Fragment localFragment = activity.getFragmentManager().findFragmentByTag(TAG);
            if (localFragment != null) {
                localFragmentTransaction.remove(localFragment);
            }
            localFragmentTransaction.addToBackStack(null);
            // This calls the FragmentTransaction overload of show, which commits the transaction,
            // not the FragmentManager override below. Any exception is dropped silently.
            show(localFragmentTransaction, TAG);
        } catch (Exception ex) {
            return;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing this fragment first, in its own commit, clears an earlier add of the same
            // instance before super.show adds it again. Exceptions are only printed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // With no activity, or a finishing one, dismiss does nothing, so onDismiss is not reported
        // either.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // onDismiss is reported before super.dismiss, and any exception from either one is
            // swallowed.
            if (config != null && config.getListener() != null) {
                config.getListener().onDismiss();
            }
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as a touch outside when that is allowed, reports the same onDismiss as an
        // explicit dismiss.
        if (config != null && config.getListener() != null) {
            config.getListener().onDismiss();
        }
    }

    public void setConfig(Builder config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            // When dismissOnClick is set, which is the default, the dialog is dismissed before the
            // button's listener runs, and the listener still runs afterwards.
            if (config != null && config.isDismissOnClick()) {
                dismiss();
            }
            if (config != null && config.getLeftListener() != null) {
                config.getLeftListener().onClick(v);
            }
        } else if (v == rightButton) {
            if (config != null && config.isDismissOnClick()) {
                dismiss();
            }
            if (config != null && config.getRightListener() != null) {
                config.getRightListener().onClick(v);
            }
        }
    }

    /**
     * Holds every setting the dialog reads. The defaults are dismissOnClick true, cancelable true
     * and canceledOnTouchOutside false, and each setter returns the Builder for chaining.
     */
    public static class Builder {
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private View customView;
        private String imageUrl;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private String leftColor, rightColor;
        private boolean dismissOnClick = true;
        private Callback listener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside;

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(Callback listener) {
            this.listener = listener;
            return this;
        }

        public Callback getListener() {
            return listener;
        }

        public Builder setTitle(String title1) {
            this.title = title1;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null listener is allowed; the button then only dismisses the dialog, if dismissOnClick
         * is on.
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /**
         * Color strings go to Color.parseColor in bindData, and a blank one leaves the layout's
         * color.
         */
        public Builder setLeftColor(String colorStr) {
            this.leftColor = colorStr;
            return this;
        }

        public Builder setRightColor(String colorStr) {
            this.rightColor = colorStr;
            return this;
        }

        public String getLeftColor() {
            return leftColor;
        }

        public String getRightColor() {
            return rightColor;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getLeftButtonText() {
            return leftText;
        }

        public String getRightButtonText() {
            return rightText;
        }

        public View getCustomView() {
            return customView;
        }

        public View.OnClickListener getLeftListener() {
            return leftListener;
        }

        public View.OnClickListener getRightListener() {
            return rightListener;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        /**
         * Each call makes a new dialog that shares this Builder. Setter calls made before that
         * dialog's view is created change what it binds.
         */
        public CunCommonDialog build() {
            CunCommonDialog dialog = new CunCommonDialog();
            dialog.setConfig(this);
            return dialog;
        }

        public interface Callback {
            void onShow2();
            void onDismiss();
        }
    }
}
