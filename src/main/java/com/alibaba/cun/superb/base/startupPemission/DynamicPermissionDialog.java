/*
 * Shows a dialog fragment that lists the permissions an app is about to request and offers one
 * button to continue. A Builder collects the options, and build() hands that same Builder object
 * to a new dialog. The dialog's views are filled from it when the view is created, and its width
 * is set when the dialog is shown. The Builder's LifecycleCallback is told when the dialog is
 * shown and before it is dismissed. The continue button runs the Builder's listener.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.cun.superb.base.R;
import com.taobao.cun.ui.ScreenUtil;

/**
 * 动态权限申请弹窗
 */
public class DynamicPermissionDialog extends DialogFragment implements DialogInterface.OnShowListener,
    View.OnClickListener {

    /**
     * Used as the fragment tag in showIn and show, so a dialog already shown under this tag is
     * removed before a new one is added.
     */
    private static final String TAG = DynamicPermissionDialog.class.getSimpleName();
    private View locationLayout;
    private View storageLayout;
    private View deviceLayout;

    private ImageView deviceIcon;
    private ImageView storageIcon;
    private ImageView locationIcon;

    /**
     * Set in onCreateDialog and read in onShow to set the width, so onShow leaves the width alone
     * if no dialog was created.
     */
    private Window window;
    private final DisplayMetrics metrics = new DisplayMetrics();
    private View contentView;
    private View nextButton;

    private Builder builder;
    private TextView titleView;
    private TextView messageView;

    /**
     * Options are stored only by reference and read when the view is created, so changes made
     * after build() but before the dialog shows still take effect. Defaults: not cancelable,
     * cancelable on outside touch, and dismissed on click.
     */
    public static class Builder {

        private LifecycleCallback callback;

        private boolean cancelable;

        private boolean canceledOnTouchOutside = true;

        private View.OnClickListener nextClickListener;

        private boolean dismissOnClick = true;

        private String[] permissions;

        private String title;

        /**
         * Zero means no tint, because refreshContent only applies the colour when it is non-zero;
         * a fully transparent black can therefore never be set.
         */
        private int iconColor;;

        public Builder() {

        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public Builder setCallback(LifecycleCallback callback) {
            this.callback = callback;
            return this;
        }

        public LifecycleCallback getCallback() {
            return callback;
        }

        public Builder setNextClickListener(View.OnClickListener nextClickListener) {
            this.nextClickListener = nextClickListener;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public View.OnClickListener getNextClickListener() {
            return nextClickListener;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public Builder setTitle(String title){
            this.title=title;
            return this;
        }

        public Builder setIconColor(int iconColor){
            this.iconColor=iconColor;
            return this;
        }

        public static int getIconColor(Builder builder){
            return builder.iconColor;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Static accessors read the given Builder directly, so a null argument throws a
         * NullPointerException.
         */
        public static String[] getPermissions(Builder b) {
            return b.permissions;
        }

        public static String getTitle(Builder b){
            return b.title;
        }

        public DynamicPermissionDialog build() {
            DynamicPermissionDialog dialog = new DynamicPermissionDialog();
            dialog.setBuilder(this);
            return dialog;
        }

        /**
         * onShow2 runs from onShow only while the activity is alive; onDismiss runs before the
         * dialog is dismissed.
         */
        public interface LifecycleCallback {
            void onShow2();

            void onDismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.home_goods_dialog_style);
        // This false is replaced in refreshContent by the Builder's value whenever getDialog()
        // returns the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(this);
        window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.pop_window_anim_style);
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Key events go to BackKeyListener, which is given this fragment.
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout's root size is not resolved against the dialog
        // window; onShow sets the width instead.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dynamic_permission_dialog, null);

        nextButton = contentView.findViewById(R.id.cun_simple_dialog_tv_next_btn);

        deviceLayout = contentView.findViewById(R.id.cun_permission_device_layout);
        locationLayout = contentView.findViewById(R.id.cun_permission_location_layout);
        storageLayout = contentView.findViewById(R.id.cun_permission_storage_layout);

        titleView = (TextView) contentView.findViewById(R.id.cun_simple_dialog_tv_title);

        messageView = (TextView) contentView.findViewById(R.id.cun_simple_dialog_tv_content);

        deviceIcon=(ImageView)contentView.findViewById(R.id.permission_dialog_device);
        storageIcon=(ImageView)contentView.findViewById(R.id.permission_dialog_storage);
        locationIcon=(ImageView)contentView.findViewById(R.id.permission_dialog_location);

        nextButton.setOnClickListener(this);

        // Runs after every view reference above is assigned, because refreshContent uses all of
        // them.
        refreshContent();

        return contentView;
    }

    private void refreshContent() {
        // Without a Builder the layout keeps its inflated state: all three rows are shown, and the
        // title and message are not set.
        if(builder==null){
            return;
        }

        // All rows are hidden first, so only permissions in the array become visible; unknown
        // permissions and duplicates add nothing.
        storageLayout.setVisibility(View.GONE);
        deviceLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        if(Builder.getPermissions(builder)!=null && Builder.getPermissions(builder).length>0){
            String[] permissions=Builder.getPermissions(builder);
            for (String permission:permissions){
                if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
                    deviceLayout.setVisibility(View.VISIBLE);
                }

                if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
                    storageLayout.setVisibility(View.VISIBLE);
                }

                if(Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
                    locationLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // A null or empty title falls back to the default word, so no title gives "开启应用", and a
        // title "X" gives "开启X".
        titleView.setText(String.format("开启%s",TextUtils.isEmpty(Builder.getTitle(builder))?"应用":Builder.getTitle(builder)));
        messageView.setText(String.format("为了您正常使用%s，需要以下权限",!TextUtils.isEmpty(Builder.getTitle(builder)) ? Builder.getTitle(builder) : "应用"));

        // The tint applies to all three icons and the button background, but the stroke only goes
        // on the storage icon's background.
        if(Builder.getIconColor(builder)!=0){
            storageIcon.setColorFilter(Builder.getIconColor(builder));
            locationIcon.setColorFilter(Builder.getIconColor(builder));
            deviceIcon.setColorFilter(Builder.getIconColor(builder));
            nextButton.setBackgroundColor(Builder.getIconColor(builder));

            // The cast fails if that background is not a GradientDrawable; the error is printed
            // and the tint is still kept.
            try {
                ((GradientDrawable)storageIcon.getBackground()).setStroke(ScreenUtil.dpToPx(getActivity(),0.2f),Builder.getIconColor(builder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The Builder's cancel settings go onto the dialog created in onCreateDialog, replacing
        // the fixed false set there.
        if(getDialog()!=null){
            getDialog().setCancelable(builder.isCancelable());
            getDialog().setCanceledOnTouchOutside(builder.isCanceledOnTouchOutside());
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Skips both the resize and the callback once the activity is finishing or detached.
        if (getActivity() != null && !getActivity().isFinishing()) {
            //设置对话框宽高
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (window != null) {
                //此处修改对话框的宽高
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is the screen width minus ScreenUtil.dpToPx(…, 84); for example, on a
                // 1080-pixel screen where that returns 252, the dialog is 828 pixels wide.
                params.width = metrics.widthPixels - ScreenUtil.dpToPx(getActivity(), 84);
                window.setAttributes(params);
            }

            //透传出去对话框的弹窗动作
            if (builder != null && builder.getCallback() != null) {
                builder.getCallback().onShow2();
            }
        }
    }

    /**
     * 显示
     */
    public void showIn(Activity activity) {
        // Does nothing for a null or finishing activity, and any failure while adding the dialog
        // is dropped silently.
        if (activity != null && !activity.isFinishing()) {
            try {
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                Fragment prev = activity.getFragmentManager().findFragmentByTag(TAG);
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                // Adding to the back stack means Back pops this transaction along with the dialog.
                fragmentTransaction.addToBackStack(null);
                // Create and show the dialog.
                show(fragmentTransaction, TAG);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        try {
            // Commits a removal of this fragment before super.show adds it again, and prints any
            // exception instead of throwing it.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // When the activity is finishing or gone, neither the onDismiss callback nor the dismissal
        // happens, and exceptions are swallowed.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                //透传隐藏动作
                if (builder != null && builder.getCallback() != null) {
                    // Runs before super.dismiss, so the callback fires even if the dismissal then
                    // throws.
                    builder.getCallback().onDismiss();
                }

                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and the Builder's listener runs afterwards; the listener runs even
        // when dismissOnClick is false.
        if(v == nextButton){
            if(builder!=null && builder.isDismissOnClick()){
                dismiss();
            }

            if(builder!=null && builder.getNextClickListener()!=null){
                builder.getNextClickListener().onClick(v);
            }
        }
    }
}
