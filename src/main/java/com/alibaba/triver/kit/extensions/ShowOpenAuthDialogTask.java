/*
 * Builds and shows the open-auth dialog on the UI executor from the state stored in an
 * OpenAuthDialog. It inflates the layout, wires the cancel button to CancelAuthListener and the
 * grant button straight to the caller's grant listener, then fills in the app icon, the title
 * prompt, one row per auth description and the protocol link. It writes dialog, cancelButton and
 * grantButton back to the owner so later dismiss calls reach the live dialog.
 */
package com.alibaba.triver.kit.extensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IAuthUIProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ae;

import unnamed.R;

class ShowOpenAuthDialogTask implements Runnable {

    final AuthDialogExtention.OpenAuthDialog owner;

    ShowOpenAuthDialogTask(AuthDialogExtention.OpenAuthDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the Activity is already finishing, nothing is built or shown; a context that is not
        // an Activity skips this check.
        if(owner.context instanceof Activity){
            if(((Activity)owner.context).isFinishing()){
                return;
            }
        }

        View triverDialogAuth = View.inflate(owner.context, R.layout.triver_dialog_auth, null);
        owner.cancelButton = triverDialogAuth.findViewById(R.id.open_auth_btn_cancel);
        owner.cancelButton.setOnClickListener(new CancelAuthListener(this));
        owner.grantButton = triverDialogAuth.findViewById(R.id.open_auth_btn_grant);
        // The grant listener is set directly, so granting here neither dismisses the dialog nor
        // updates storage; a null grantListener leaves the button with no action.
        owner.grantButton.setOnClickListener(owner.grantListener);

        owner.dialog = new AlertDialog.Builder(owner.context, R.style.triver_wopc_dialog).create();
        // Dark-mode styling is applied only when the proxy exists and reports dark mode for this
        // context.
        if (null != RVProxy.get(IDarkModeProxy.class) && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(owner.context)) {
            RVProxy.get(IDarkModeProxy.class).enableAutoDark(owner.dialog);
        }

        IAuthUIProxy authUIProxy = RVProxy.get(IAuthUIProxy.class);
        if (null != authUIProxy) {
            // A background drawable from the auth UI proxy replaces the grant button's own
            // background only when one is returned.
            Drawable bgDrawable = authUIProxy.getAuthGrantBgDrawable(owner.context);
            if (null != bgDrawable) {
                owner.grantButton.setBackgroundDrawable(bgDrawable);
            }
        }

        TUrlImageView appIcon = (TUrlImageView) triverDialogAuth.findViewById(R.id.open_auth_app_icon);
        appIcon.addFeature(new ae());
        appIcon.setImageUrl(owner.appIconUrl);
        ViewGroup vgDesc = (ViewGroup) triverDialogAuth.findViewById(R.id.open_auth_desc_layout);
        TextView tipText = (TextView) triverDialogAuth.findViewById(R.id.open_auth_grant_title);
        // The app name is joined into the prompt text as is, so a null appName shows as the word
        // null.
        tipText.setText("请允许[" + owner.appName + "]进行以下操作:");
        // authDescs must be non-null; each entry inflates its own row, added at full width and
        // wrapped height.
        for (String authText : owner.authDescs) {
            ViewGroup oneDescText = (ViewGroup) View.inflate(owner.context, R.layout.triver_auth_desc_text, null);
            TextView descContent = (TextView) oneDescText.findViewById(R.id.open_auth_desc);
            descContent.setText(authText);
            vgDesc.addView(oneDescText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView authProtocol = (TextView) triverDialogAuth.findViewById(R.id.open_auth_see_more_btn);

        // With no protocols the link is made INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (owner.protocols == null || owner.protocols.size() < 1) {
            authProtocol.setVisibility(View.INVISIBLE);
        } else {
            authProtocol.setText(owner.context.getString(R.string.triver_core_xuzhi, "用户授权协议"));
            authProtocol.setOnClickListener(new SeeMoreAuthListener(this));
        }

        // show must come before setContentView and setLayout so the custom view replaces the
        // AlertDialog content and the fixed size takes effect.
        owner.dialog.setCancelable(false);
        owner.dialog.show();

        owner.dialog.getWindow().setContentView(triverDialogAuth);
        // The size is fixed at 308 by 376 dp converted to pixels, e.g. density 3.0 gives 924 by
        // 1128 pixels; the int cast drops any fraction.
        DisplayMetrics realMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(realMetrics);
        owner.dialog.getWindow().setLayout((int) (308 * realMetrics.density), (int) (376 * realMetrics.density));
    }
}
