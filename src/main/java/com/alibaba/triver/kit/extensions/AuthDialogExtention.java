/*
 * Supplies the permission dialogs behind the AuthDialogProxy contract. Each getter returns a new
 * wrapper; callers configure it through setup and the listener setters, then call show. For the
 * open-auth and local-permission dialogs, show posts a task to the UI executor that builds the
 * real AlertDialog from the stored state, while the notice dialog displays nothing and fires its
 * click listener at once. showAuthDescDialog is a full-screen protocol popup that the open-auth
 * dialog's see-more link opens.
 */
package com.alibaba.triver.kit.extensions;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.permission.model.AuthProtocol;

import java.util.List;

import unnamed.IAuthNoticeDialog;
import unnamed.ILocalPermissionDialog;
import unnamed.IOpenAuthDialog;
import unnamed.R;

public class AuthDialogExtention implements AuthDialogProxy {

    /**
     * Never displays any UI: show calls the stored click listener straight away, so the caller's
     * click path runs as soon as show is called; setClickListener must come before show because
     * the listener is not null-checked.
     */
    public static class AuthNoticeDialog implements IAuthNoticeDialog {

        private View.OnClickListener clickListener;

        /**
         * Blank view passed to the listener as the clicked view; it is never attached to a window.
         */
        private View view;

        public AuthNoticeDialog(Context context) {
            view = new View(context);
        }

        @Override
        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * The cancel listener is discarded and never called.
         */
        @Override
        public void setCancelListener(View.OnClickListener cancelListener) {
        }

        @Override
        public void show() {
            clickListener.onClick(view);
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Notice dialog that ignores every call: listeners are dropped and show runs no callback,
     * unlike AuthNoticeDialog.
     */
    public static class NoopAuthNoticeDialog implements IAuthNoticeDialog {

        @Override
        public void setClickListener(View.OnClickListener clickListener) {
        }

        @Override
        public void setCancelListener(View.OnClickListener cancelListener) {
        }

        @Override
        public void show() {
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Holds the state of the open-auth dialog. setup and the listener setters only store values;
     * ShowOpenAuthDialogTask reads these package-private fields to build the view and writes
     * dialog, cancelButton and grantButton back.
     */
    public static class OpenAuthDialog implements IOpenAuthDialog {

        Context context;
        /**
         * Null until the show task has run on the UI executor.
         */
        AlertDialog dialog;
        View contentView;
        View.OnClickListener cancelListener;
        View.OnClickListener grantListener;
        String appName;
        String appIconUrl;
        List<String> authDescs;
        List<String> storageKeys; // 缓存的key，点击取消后置为"false"
        List<AuthProtocol> protocols;

        View cancelButton;
        View grantButton;
        private String extraKey;

        /**
         * CancelAuthListener reads the app from this page; when the page has no app, a cancel tap
         * does nothing, not even the cancel listener.
         */
        Page page;


        public OpenAuthDialog(Context context) {
            this.context = context;

        }

        /**
         * Stores references only, without copying or checking them; authDescs must be non-null
         * before show because the show task loops over it.
         */
        @Override
        public void setup(String appName, String iconUrl, Page page, List<String> storageKeys, List<String> authDescs, List<AuthProtocol> protocols, String extraKey) {
            this.appIconUrl = iconUrl;
            this.appName = appName;
            this.authDescs = authDescs;
            this.protocols = protocols;
            this.page = page;
            this.storageKeys = storageKeys;
            this.extraKey = extraKey;
        }

        @Override
        public void setCancelListener(View.OnClickListener clickListener) {
            this.cancelListener = clickListener;

        }

        @Override
        public void setGrantListener(View.OnClickListener clickListener) {
            this.grantListener = clickListener;

        }

        /**
         * Returns at once and the dialog is built later on the UI executor; with no
         * RVExecutorService registered the call does nothing and no dialog appears.
         */
        @Override
        public void show() {
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (null != executorService) {
                executorService.getExecutor(ExecutorType.UI).execute(new ShowOpenAuthDialogTask(this));
            }

        }

        /**
         * Does nothing when the show task has not yet created the dialog or when it is no longer
         * showing.
         */
        @Override
        public void dismiss() {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    /**
     * Wraps an AlertDialog.Builder configured eagerly: each setter writes straight into the
     * builder, and ShowPermissionDialogTask creates the dialog from it on the UI executor, so
     * setters called after that task runs have no effect.
     */
    public static class LocalPermissionDialog implements ILocalPermissionDialog {

        AlertDialog.Builder builder;
        Context context;

        public LocalPermissionDialog(Context context) {
            this.builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        @Override
        public void setGrantListener(View.OnClickListener listener) {
            if (null != builder) {
                // The button click reaches the View listener with a null view, so the listener
                // must not depend on its argument; Android closes the dialog after the button is
                // pressed.
                builder.setPositiveButton(R.string.triver_core_grant, new GrantClickListener(this, listener));
            }
        }

        @Override
        public void setCancelListener(View.OnClickListener listener) {
            if (null != builder) {
                builder.setNegativeButton(R.string.triver_core_cancel, new CancelClickListener(this, listener));
            }
        }

        /**
         * Only message is used; accept and reject are ignored, so the buttons keep the labels set
         * by the listener setters.
         */
        @Override
        public void setMessage(String message, String accept, String reject) {
            if (null != builder) {
                builder.setMessage(message);
            }
        }

        /**
         * As with OpenAuthDialog, nothing is shown when no executor service is registered.
         */
        @Override
        public void show() {
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (null != executorService) {
                executorService.getExecutor(ExecutorType.UI).execute(new ShowPermissionDialogTask(this));
            }
        }
    }

    /**
     * Empty, so error tips are not displayed by this proxy.
     */
    @Override
    public void showErrorTipDialog(Context context, String message, String detailCode) {
    }

    @Override
    public IOpenAuthDialog getOpenAuthDialog(Context context) {
        return new OpenAuthDialog(context);
    }


    @Override
    public ILocalPermissionDialog getLocalPermissionDialog(Context context) {
        return new LocalPermissionDialog(context);
    }

    /**
     * Returns the auto-firing AuthNoticeDialog rather than NoopAuthNoticeDialog, so the caller's
     * click listener runs as soon as show is called.
     */
    @Override
    public IAuthNoticeDialog getAuthNoticeDialog(Context context) {
        return new AuthNoticeDialog(context);
    }


    /**
     * Builds and shows a full-screen, non-cancelable popup of authorization protocols; it inflates
     * views and shows the dialog directly, so it must be called on the UI thread.
     */
    public static void showAuthDescDialog(Context context, List<AuthProtocol> protocols) {
        final View popupWindowView = View.inflate(context, R.layout.triver_auth_pop_window, null);
        TextView cancelTv = (TextView) popupWindowView.findViewById(R.id.open_auth_desc_cancel_btn);
        final WVUCWebView webView = (WVUCWebView) popupWindowView.findViewById(R.id.open_auth_webview);

        LinearLayout mProtocolListLayout = (LinearLayout) popupWindowView.findViewById(R.id.protocol_list_layout);
        // One ProtocolClickListener, built around the web view, is shared by all rows; each row
        // carries its link in its view tag.
        ProtocolClickListener protocolClickListener = new ProtocolClickListener(webView);

        // Three cases by protocol count: none loads a fixed page, one loads that protocol's link
        // at once, and two or more builds a tappable list and starts with the web view hidden.
        if (protocols == null || protocols.size() == 0) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.taobao.com/market/photo/topsq.php");
        } else {
            if (protocols.size() == 1) {
                //如果只有一个协议，直接展示
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(protocols.get(0).getLink());
            } else {
                for (AuthProtocol protocolModel : protocols) {
                    TextView oneProtocol = new TextView(context);
                    oneProtocol.setTag(protocolModel.getLink());
                    oneProtocol.setText(protocolModel.getName());
                    // Rows are styled in code as bold, underlined, blue 15sp text with 15 pixels
                    // of vertical padding.
                    oneProtocol.setTextColor(Color.parseColor("#0000FE"));
                    oneProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    oneProtocol.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    oneProtocol.setTextSize(15);
                    oneProtocol.setOnClickListener(protocolClickListener);
                    oneProtocol.setPadding(0, 15, 0, 15);
                    mProtocolListLayout.addView(oneProtocol);
                }
                webView.setVisibility(View.GONE);
            }
        }

        // show must come before setContentView and setLayout so the popup replaces the
        // AlertDialog's default content and fills the whole screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.triver_wopc_dialog).create();
        alertDialog.setOnKeyListener(new AuthDialogKeyListener(webView, protocols));
        // With cancel disabled, back is not handled by the dialog itself but by
        // AuthDialogKeyListener, which first steps back from a protocol page to the list.
        alertDialog.setCancelable(false);
        alertDialog.show();
        alertDialog.getWindow().setContentView(popupWindowView);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Attached after the dialog is created, because the listener needs the dialog in order to
        // dismiss it.
        cancelTv.setOnClickListener(new AuthDialogCancelListener(alertDialog, webView, protocols));

    }

}
