/*
 * Shows a centered modal dialog with an optional title, message, remote image, up to two text
 * buttons and a caller-supplied view, all driven by a fluent Params object whose build() produces
 * the fragment. onCreateDialog prepares the window and onCreateView inflates the layout, then
 * applies the config through updateViews. When the dialog appears, onShow sets the window width to
 * the screen width minus 84dp and fires the show callback. The dismiss override and onCancel both
 * report to the callback's onDismiss. The config must be set before the view is created, because
 * updateViews runs only from onCreateView.
 */
package com.taobao.cun.service.qrcode.view;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;

public class CunCommonDialog extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {
    private static final String TAG = "CunCommonDialog";
    private TextView titleView;
    private ImageView iconView;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    private FrameLayout container;
    public Params config;
    private Window window;
    private View rootView;
    /**
     * Filled in onCreateDialog and read again in onShow, so the width is computed from the display
     * size at the moment the dialog appears.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Touch-outside cancelling starts off here; updateViews later replaces this with the
        // config's value, because getDialog() already exists by the time onCreateView runs.
        Dialog dialog = new Dialog(getActivity(), R.style.cun_qrcode_common_dialog_style);
        dialog.setCanceledOnTouchOutside(false);
        // Registering this fragment as the show listener is what makes onShow size the window and
        // notify the callback.
        dialog.setOnShowListener(this);
        // The window is kept so that onShow can rewrite its width attributes after the dialog is
        // shown.
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.cun_pop_window_anim_style);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.cun_qrcode_simple_dialog, null);
        this.container = (FrameLayout) rootView.findViewById(R.id.cun_simple_dialog__container);
        titleView = (TextView) rootView.findViewById(R.id.cun_simple_dialog_tv_title);
        iconView = (ImageView) rootView.findViewById(R.id.cun_simple_dialog_dialog_img);
        contentView = (TextView) rootView.findViewById(R.id.cun_simple_dialog_tv_content);
        leftButton = (TextView) rootView.findViewById(R.id.cun_simple_dialog_tv_button_left);
        rightButton = (TextView) rootView.findViewById(R.id.cun_simple_dialog_tv_button_right);
        // The same listeners are set again in updateViews; onClick tells the buttons apart by
        // reference equality with these fields.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        updateViews();
        return rootView;
    }

    /**
     * Each text part follows one rule: non-empty text is shown, while null or empty text hides
     * that view. For example, a config with only a title and a right button shows the title and
     * the right button, with no message and no left button.
     */
    private void updateViews() {
        if (config == null) {
            return;
        }
        if (StringUtils.isNotEmpty(config.getTitle())) {
            titleView.setText(config.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(config.getContent())) {
            contentView.setText(config.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(config.getLeftText())) {
            leftButton.setText(config.getLeftText());
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(config.getLeftColor())){
            // Color.parseColor accepts forms such as "#FF8800" and throws IllegalArgumentException
            // for an unrecognized string, so a colour value must be a valid colour string.
            leftButton.setTextColor(Color.parseColor(config.getLeftColor()));
        }
        if (StringUtils.isNotEmpty(config.getRightColor())) {
            rightButton.setTextColor(Color.parseColor(config.getRightColor()));
        }
        if (StringUtils.isNotEmpty(config.getRightText())) {
            rightButton.setText(config.getRightText());
        } else {
            rightButton.setVisibility(View.GONE);
        }
        // A non-empty URL is handed to the platform PhotoPicker service to load into the icon;
        // otherwise the icon is removed from the layout with GONE.
        if (StringUtils.isNotEmpty(Params.getImageUrl(config))) {

            BundlePlatform.getService(PhotoPicker.class).displayPhoto(Params.getImageUrl(config), iconView);
            iconView.setVisibility(View.VISIBLE);
        }else{
            iconView.setVisibility(View.GONE);
        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // A View can have only one parent, so the custom view is detached first; without that
        // step, addView would throw IllegalStateException when the same view is reused from an
        // earlier dialog.
        if (config.getCustomView() != null) {
            // detach the custom view from any previous parent before adding it
            ViewGroup viewGroup = (ViewGroup) config.getCustomView().getParent();
            if (viewGroup != null) {
                viewGroup.removeView(config.getCustomView());
            }
            container.addView(config.getCustomView());
        }
        // Applying these here overrides the false value set in onCreateDialog. With default
        // Params, the dialog is cancelable by Back but not by an outside touch.
        if (getDialog() != null) {
            getDialog().setCancelable(config.isCancelable());
            getDialog().setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // When the activity is gone or finishing, both resizing and the onShow callback are
        // skipped.
        if (getActivity()==null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (window != null) {
            WindowManager.LayoutParams p = window.getAttributes();
            // The width is the screen width less 84dp of side margin. For example, on a screen
            // 1080px wide where 84dp converts to 252px, the dialog is 828px wide.
            p.width = metrics.widthPixels - ScreenUtil.dpToPx(getActivity(), 84.0F);
            window.setAttributes(p);
        }
        if (config != null && config.getCallback() != null) {
            config.getCallback().onShow();
        }
    }

    /**
     * Does nothing for a null or finishing activity. Any earlier dialog shown under the same tag
     * is removed within the same transaction before this one is added, and the transaction goes on
     * the back stack. Exceptions are caught and dropped.
     */
    public void showIn(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            Fragment prev = activity.getFragmentManager().findFragmentByTag(TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // This is the transaction overload of show, which commits ft itself; it does not go
            // through the FragmentManager override below.
            show(ft, TAG);
        } catch (Exception e) {
        }
    }


    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // When the activity is missing or finishing, neither the callback nor the dismissal runs.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // onDismiss fires before super.dismiss. Cancelling with Back or an outside touch
            // reaches it through onCancel.
            if (config != null && config.getCallback() != null) {
                config.getCallback().onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (config != null && config.getCallback() != null) {
            config.getCallback().onDismiss();
        }
    }

    /**
     * Calling this after the view exists does not refresh it, because updateViews runs only from
     * onCreateView.
     */
    public void setConfig(Params config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        // When dismissOnClick is set, the dialog is dismissed and the callback's onDismiss runs
        // before the button's own listener. When dismissOnClick is false, the dialog stays open
        // and only the listener runs.
        if (v == leftButton) {
            if (config != null && config.isDismissOnClick()) {
                dismiss();
            }
            if (config != null && config.getLeftListener()!=null) {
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
     * Every setter returns this so that calls can be chained. Defaults are cancelable true,
     * dismissOnClick true and canceledOnTouchOutside false; all text, colours, listeners, the
     * image URL and the custom view start as null, which hides their views.
     */
    public static class Params {
        public interface DialogCallback {
            void onShow();

            void onDismiss();
        }
        /**
         * Static access to imageUrl; passing null throws NullPointerException, and updateViews
         * calls it only after checking that config is non-null.
         */
        public static String getImageUrl(Params params){
            return params.imageUrl;
        }
        private boolean canceledOnTouchOutside;

        public DialogCallback getCallback() {
            return callback;
        }

        private DialogCallback callback;

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public Params setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        private boolean cancelable = true;

        public boolean isCancelable() {
            return cancelable;
        }

        public Params setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }



        private String title;
        private String content;
        private String leftText;

        private String leftColor;

        private String rightColor;

        private String rightText;

        private String imageUrl;
        private View customView;

        public String getLeftColor() {
            return leftColor;
        }

        public String getRightColor() {
            return rightColor;
        }

        private View.OnClickListener leftListener;


        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLeftText() {
            return leftText;
        }

        public String getRightText() {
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

        private View.OnClickListener rightListener;

        private boolean dismissOnClick = true;

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public Params() {
        }

        public  Params setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Params setTitle(String title) {
            this.title = title;
            return this;
        }

        public Params setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Text and listener are stored together; null or empty text hides the button even when a
         * listener is given.
         */
        public Params setLeftButton(String text, View.OnClickListener l) {
            this.leftText = text;
            this.leftListener = l;
            return this;
        }

        public Params setRightButton(String text, View.OnClickListener l) {
            this.rightText = text;
            this.rightListener = l;
            return this;
        }

        /**
         * The view is kept by reference, and updateViews moves it out of whatever parent it has
         * into the dialog's container.
         */
        public Params setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Params setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public Params setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Params setLeftColor(String leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Params setRightColor(String rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this Params instance, so later changes to the
         * Params are visible to every dialog built from it when their views are created.
         */
        public CunCommonDialog build() {
            CunCommonDialog cunCommonDialog = new CunCommonDialog();
            cunCommonDialog.setConfig(this);
            return cunCommonDialog;
        }
    }

}
