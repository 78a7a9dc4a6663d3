/*
 * Supplies the permission dialogs that the auth framework requests through AuthDialogProxy: a
 * custom open-auth dialog, a plain system permission prompt, a notice dialog that grants at once,
 * and a full-screen protocol viewer. Callers get a dialog from a factory method, set its data and
 * listeners, and then call show(). Both real dialogs hand their building to the UI executor from
 * RVProxy, so show() returns before anything appears, and nothing appears if no executor is
 * registered. The open-auth dialog's "see more" button opens showAuthDescDialog, which loads
 * protocol links into a web view.
 */
package com.alibaba.triver.extensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.permission.model.AuthProtocol;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.proxy.IAuthUIProxy;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import unnamed.IAuthNoticeDialog;
import unnamed.ILocalPermissionDialog;
import unnamed.IOpenAuthDialog;
import unnamed.ImageFeature;
import unnamed.R;
import unnamed.TraceUtil;

public class AuthDialogExtention implements AuthDialogProxy {
    @Override
    public IOpenAuthDialog getOpenAuthDialog(Context context) {
        return new OpenAuthDialog(context);
    }

    @Override
    public ILocalPermissionDialog getLocalPermissionDialog(Context context) {
        return new LocalPermissionDialog(context);
    }

    @Override
    public void showErrorTipDialog(Context context, String errorTitle, String errorTip) {

    }

    @Override
    public IAuthNoticeDialog getAuthNoticeDialog(Context context) {
        return new AuthNoticeDialog(context);
    }

    /**
     * Notice dialog that never draws a window: show() passes a bare placeholder View straight to
     * the positive listener, so the notice counts as accepted at once. setPositiveListener must be
     * called before show(), because show() calls the listener without a null check.
     */
    public static class AuthNoticeDialog implements IAuthNoticeDialog {

        private View.OnClickListener confirmListener;
        private View noticeView;

        public AuthNoticeDialog(Context context) {
            // The placeholder view exists only to be handed to the listener as the click source
            // and is never attached to a window.
            this.noticeView = new View(context);
        }

        @Override
        public void setNegativeListener(View.OnClickListener cancelListener) {

        }

        @Override
        public void setPositiveListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        @Override
        public void show() {
            confirmListener.onClick(noticeView);
        }

        @Override
        public void dismiss() {

        }
    }

    /**
     * Ignores every call, for callers that need an IAuthNoticeDialog that neither shows anything
     * nor invokes listeners.
     */
    public static class NoOpAuthNoticeDialog implements IAuthNoticeDialog {

        @Override
        public void setNegativeListener(View.OnClickListener cancelListener) {

        }

        @Override
        public void setPositiveListener(View.OnClickListener confirmListener) {

        }

        @Override
        public void show() {

        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Custom authorization dialog. setData and both listener setters store state that show() reads
     * later on the UI thread, so they must be called before that task runs. The views and
     * alertDialog are created anew on each show().
     */
    public static class OpenAuthDialog implements IOpenAuthDialog {

        Context context;
        View grantButton;
        View cancelButton;
        View.OnClickListener grantListener;
        View.OnClickListener cancelListener;
        /**
         * Assigned only inside the UI task, so a dismiss() that runs before that task finds it
         * null and does nothing.
         */
        AlertDialog alertDialog;
        View contentView;

        private String iconUrl;
        private String appName;
        private Page page;
        /**
         * Each key is joined with the app key and user id to form a TraceUtil key, which is
         * written as "false" when the user cancels. The list may be null.
         */
        private List<String> traceKeys;
        /**
         * Must be non-null by the time the UI task runs, because one description row is inflated
         * per entry.
         */
        private List<String> scopeDescriptions;
        private List<AuthProtocol> protocols;
        private String subtitle;

        public OpenAuthDialog(Context context) {
            this.context = context;
        }

        @Override
        public void setData(String appName, String icon, Page page, List<String> traceKeys, List<String> descriptions, List<AuthProtocol> authProtocols, String subtitle) {
            this.iconUrl = icon;
            this.appName = appName;
            this.scopeDescriptions = descriptions;
            this.protocols = authProtocols;
            this.page = page;
            this.traceKeys = traceKeys;
            this.subtitle = subtitle;
        }

        @Override
        public void setNegativeListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        @Override
        public void setPositiveListener(View.OnClickListener grantListener) {
            this.grantListener = grantListener;
        }

        @Override
        public void show() {
            // If no RVExecutorService is registered, the dialog is never built or shown, and no
            // error is raised.
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if(executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing Activity cannot host a new dialog window, so the task stops
                        // here before inflating anything.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        View view = View.inflate(context, R.layout.triver_dialog_auth, null);
                        cancelButton = view.findViewById(R.id.open_auth_btn_cancel);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no App on the page, the cancel click is ignored entirely,
                                // including the caller's cancel listener.
                                if (page.getApp() == null) {
                                    return;
                                }
                                cancelListener.onClick(v);

                                AppModel appModel = page.getApp().getData(AppModel.class);
                                String appId = appModel.getAppInfoModel().getAppKey();
                                String userId = RVProxy.get(RVAccountService.class).getUserId();
                                if (traceKeys != null) {
                                    for (String key : traceKeys) {
                                        // Example: key "k", app key "A1" and user "U9" write the
                                        // TraceUtil entry "kA1U9" = "false".
                                        TraceUtil.put(key + appId + userId, "false");
                                    }
                                }
                            }
                        });

                        grantButton = view.findViewById(R.id.open_auth_btn_grant);
                        // The grant button gets the caller's listener directly, with none of the
                        // App check or trace writes of the cancel path.
                        grantButton.setOnClickListener(grantListener);

                        alertDialog = new AlertDialog.Builder(context, R.style.triver_wopc_dialog).create();

                        // The do/while(false) gives a block that break can leave. The layout's own
                        // background stays when there is no IAuthUIProxy or it returns no
                        // drawable.
                        do {
                            final IAuthUIProxy authUIProxy = RVProxy.get(IAuthUIProxy.class);
                            if (authUIProxy != null) {
                                Drawable grantBtnBgDrawable = authUIProxy.getAuthGrantBgDrawable(context);
                                if (grantBtnBgDrawable != null) {
                                    grantButton.setBackgroundDrawable(grantBtnBgDrawable);
                                    break;
                                }
                            }
                        } while (false);

                        TUrlImageView iconView = (TUrlImageView) view.findViewById(R.id.open_auth_app_icon);
                        iconView.addFeature(new ImageFeature());
                        iconView.setImageUrl(iconUrl);

                        ViewGroup descriptionLayout = (ViewGroup) view.findViewById(R.id.open_auth_desc_layout);
                        TextView grantTitle = (TextView) view.findViewById(R.id.open_auth_grant_title);
                        // The title embeds appName in brackets inside a fixed prompt; a null
                        // appName appears as the text "null".
                        String title = "请允许[" + appName + "]进行以下操作:";
                        grantTitle.setText(title);
                        // One inflated row per scope description, stacked in list order. An empty
                        // list leaves the layout with no rows.
                        for (String desc : scopeDescriptions) {
                            ViewGroup descText = (ViewGroup) View.inflate(context, R.layout.triver_auth_desc_text, null);
                            TextView tvDesc = (TextView) descText.findViewById(R.id.open_auth_desc);
                            tvDesc.setText(desc);
                            descriptionLayout.addView(descText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }

                        TextView moreBtn = (TextView) view.findViewById(R.id.open_auth_see_more_btn);
                        // INVISIBLE rather than GONE keeps the button's space, so the layout does
                        // not shift when there are no protocols.
                        if(protocols == null || protocols.size() <1) {
                            moreBtn.setVisibility(View.INVISIBLE);
                        } else {
                            moreBtn.setText(context.getString(R.string.triver_core_xuzhi, "用户授权协议"));
                            moreBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAuthDescDialog(context, protocols);
                                }
                            });
                        }
                        // Non-cancelable, so the back key and outside taps do not close it. Only
                        // the buttons' listeners or dismiss() can end it.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        // The content view is set after show(), so the inflated layout replaces
                        // the content that AlertDialog installs while it is being shown.
                        alertDialog.getWindow().setContentView(view);

                        DisplayMetrics metrics = new DisplayMetrics();
                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        // The window is sized in density-independent units: at density 2.0, 308 x
                        // 376 dp becomes 616 x 752 pixels.
                        alertDialog.getWindow().setLayout((int) (metrics.density * 308.0F), (int) (metrics.density * 376.0F));
                    }
                });
            }
        }

        @Override
        public void dismiss() {
            if(alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Thin wrapper over the system AlertDialog.Builder: the setters configure the builder, and
     * show() creates a non-cancelable dialog from it on the UI executor.
     */
    public static class LocalPermissionDialog implements ILocalPermissionDialog {
        AlertDialog.Builder dialogBuilder;
        Context context;

        public LocalPermissionDialog(Context context) {
            dialogBuilder = new AlertDialog.Builder(context);
            this.context = context;
        }

        @Override
        public void setPositiveListener(final View.OnClickListener grantListener) {
            if(dialogBuilder != null) {
                dialogBuilder.setPositiveButton(R.string.triver_core_grant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(grantListener != null) {
                            // The wrapped View listener receives null as its view, because the
                            // dialog callback supplies no View.
                            grantListener.onClick(null);
                        }
                    }
                });
            }
        }

        @Override
        public void setNegativeListener(final View.OnClickListener cancelListener) {
            if(dialogBuilder != null) {
                dialogBuilder.setNegativeButton(R.string.triver_core_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                });
            }
        }

        @Override
        public void setMessage(String message) {
            if(dialogBuilder != null) {
                dialogBuilder.setMessage(message);
            }
        }

        @Override
        public void show() {
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if(executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        if(dialogBuilder != null) {
                            // Each run creates a new dialog from the same builder, so calling
                            // show() twice shows two dialogs.
                            AlertDialog dialog = dialogBuilder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds and shows a full-screen dialog for the given protocols. With no protocols it loads a
     * fixed default page, and with one protocol it loads that link directly. With two or more, it
     * builds a list of underlined links, each tagged with its URL, and hides the web view until a
     * link is tapped. It touches views directly, so it must run on the UI thread.
     */
    public static void showAuthDescDialog(Context context, List<AuthProtocol> protocols) {
        View view = View.inflate(context, R.layout.triver_auth_pop_window, null);

        final AlertDialog dialog;

        TextView cancelBtn = (TextView) view.findViewById(R.id.open_auth_desc_cancel_btn);

        final WVUCWebView webView = (WVUCWebView)view.findViewById(R.id.open_auth_webview);
        LinearLayout protocolListLayout = (LinearLayout) view.findViewById(R.id.protocol_list_layout);
        View.OnClickListener protocolClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The link comes from the tag set on each list entry; taps on views without a
                // String tag are ignored.
                if(v != null && v.getTag() != null && (v.getTag() instanceof String)) {
                    String link = (String) v.getTag();
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(link);
                }
            }
        };
        if(protocols == null || protocols.size() == 0) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.shop.example/market/photo/topsq.php");
        } else if(protocols.size() == 1) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(protocols.get(0).getLink());
        } else {
            // 创建list
            for(AuthProtocol protocol : protocols) {
                TextView protocolText = new TextView(context);
                protocolText.setTag(protocol.getLink());
                protocolText.setText(protocol.getName());
                protocolText.setTextColor(Color.parseColor("#0000FE"));
                protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
                protocolText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                protocolText.setTextSize(15);
                protocolText.setOnClickListener(protocolClickListener);
                // setPadding takes raw pixels, while setTextSize(15) above is in sp.
                protocolText.setPadding(0, 15, 0, 15);
                protocolListLayout.addView(protocolText);
            }
            webView.setVisibility(View.GONE);
        }
        dialog = (new android.app.AlertDialog.Builder(context, R.style.triver_wopc_dialog)).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed. With two or more protocols and the web view showing, back
                // returns to the list; otherwise it closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                        webView.setVisibility(View.GONE);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        // -1 is MATCH_PARENT in both directions, so the window fills the screen.
        dialog.getWindow().setLayout(-1, -1);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same two-step close as the back key: first hide the web view over a list, then
                // dismiss.
                if(v.getId() == R.id.open_auth_desc_cancel_btn && dialog.isShowing()) {
                    if(webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                        webView.setVisibility(View.GONE);
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

}
