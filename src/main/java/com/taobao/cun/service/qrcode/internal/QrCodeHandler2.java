/*
 * Decides what happens to a decoded or typed code, and drives the result UI on the hosting
 * activity. When the launching intent set fetchCode, handleScanResult returns the code to the
 * caller as an activity result. Otherwise it sends the code to the server when the code matches a
 * configured pattern or a given type value, and resolves all other codes locally. Local resolution
 * first offers the code to registered filters, then opens anything with a URI scheme and otherwise
 * shows a copy dialog. The dialog field is shared with the click listeners, which call
 * dismissDialog and finish the activity.
 */
package com.taobao.cun.service.qrcode.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.bundle.qrcode.DetailedScanResult;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.service.qrcode.QrCodeConfig;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.ScanListenerHub;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponse;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponseData;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

import java.net.URI;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.BundlePlatform;
import unnamed.MaTypeMapper;
import unnamed.ServerRequest;

public class QrCodeHandler2 {
    private final String TAG = "QrCodeHandler";
    private Activity activity;
    private ScanProcessor scanProcessor;
    /**
     * Read once from the launching intent's "fetchCode" extra; only the exact string "true"
     * enables it.
     */
    private boolean fetchCodeMode;
    /**
     * ACTION_GOTO and ACTION_VIEW share the value 1, which DialogClickListener treats as opening
     * the content as a URI.
     */
    private static final int ACTION_GOTO = 1;
    private static final int ACTION_VIEW = 1;
    private static final int ACTION_SETTING = 2;
    private static final int ACTION_COPY = 3;

    public QrCodeHandler2(ScanProcessor scanProcessor, Activity activity) {
        this.scanProcessor = scanProcessor;
        this.activity = activity;
        // This must run after activity is assigned, because it reads the activity's intent.
        readFetchCodeMode();
    }

    Activity getActivity() {
        return activity;
    }

    ScanProcessor getScanProcessor() {
        return scanProcessor;
    }

    private void readFetchCodeMode() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            fetchCodeMode = "true".equals(intent.getStringExtra("fetchCode"));
        }
    }

    public void handleScanResult(String queryCode, MaType type) {
        // For a null or empty code, only the scan-processing flag is cleared: no dialog is shown
        // and the activity does not finish.
        if (TextUtils.isEmpty(queryCode)) {
            this.scanProcessor.setProcessScan(false);
            return;
        }

        // A 13-digit product code starting with two zeros loses its first zero, so "0012345678905"
        // becomes "012345678905".
        if(type == MaType.PRODUCT && queryCode.length() == 13  && queryCode.startsWith("00")){
            queryCode = queryCode.substring(1, queryCode.length());
        }

        CunLogger.verbose(TAG, "scan result = " + queryCode);
        if (fetchCodeMode) {
            Intent intent = new Intent();
            DetailedScanResult.Builder builder = new DetailedScanResult.Builder();
            // A null type is recorded as manual input: original type "unknow", basic category
            // "allcode", source "input".
            if (type == null) {
                builder.setOriginalMaType("unknow").setBasicMaType("allcode").setSourceType("input");
            } else {
                builder.setOriginalMaType(MaTypeMapper.getTypeName(type)).setBasicMaType(MaTypeMapper.getCodeCategory(type))
                        .setSourceType("scan");
            }
            DetailedScanResult extendScanResult = builder.build();
            intent.putExtra("type", type);
            intent.putExtra("ex-type", extendScanResult);
            intent.putExtra("code", queryCode);
            intent.putExtra("original-type-compat", extendScanResult.getOriginalMaType());
            intent.putExtra("basic-type-compat", extendScanResult.getBasicMaType());
            intent.putExtra("source-type-compat", extendScanResult.getSourceType());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }

        ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        // The pattern comes from the config center, with QrCodeConfig.defaultServerPattern as the
        // fallback, and is compiled again on every call.
        String serverListPattern = configCenterService.getConfig("server_list_pattern", QrCodeConfig.defaultServerPattern);
        Pattern pattern = Pattern.compile(serverListPattern);

        // matches() requires the whole code to fit the pattern. (1 << 8) - 1 is 255, and a type
        // whose discern type equals 255 goes to the server even when the pattern fails.
        if (pattern.matcher(queryCode).matches() || (type != null && type.getDiscernType() == (1 << 8) - 1)) {
            CunLogger.verbose(TAG, "parse by server");
            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("appId", QrCodeConfig.appId);
            requestData.put("code", queryCode);
            requestData.put("codeType", QrCodeConfig.getCodeTypeName(type));

            // Request id 1 is the id that ParseCallback.onSuccess switches on.
            ServerRequest.request(1,
                    new ParseCallback(this), requestData);

        } else {
            CunLogger.verbose(TAG, "parse by local");
            handleLocalResult(queryCode);
        }

    }

    public void handleLocalResult(String queryCode) {

        // A filter that accepts the code takes it over, so the activity only finishes.
        if (isHandledByPlugin(queryCode)) {
            activity.finish();
            return;
        }
        URI uri = null;

        // URI.create throws IllegalArgumentException for invalid URI syntax. uri then stays null
        // and the code ends in the copy dialog.
        try {
            uri = URI.create(queryCode);
        } catch (IllegalArgumentException ignored) {
            CunLogger.error("qrcode", "not a url,url = " + uri);
        }

        if (uri != null) {

            String scheme = uri.getScheme();
            // A relative string such as "hello" has no scheme, so plain text also ends in the copy
            // dialog.
            if (TextUtils.isEmpty(scheme) || scheme.trim().length() == 0) {
                showDialog(queryCode, ACTION_COPY);
                return;
            }
            openUri(queryCode);

        } else {
            showDialog(queryCode, ACTION_COPY);
        }
    }

    private boolean isHandledByPlugin(String queryCode) {
        // The loop stops at the first filter whose accept returns true, and later filters are not
        // asked.
        for (ScanResultFilter listener : ScanListenerHub.getInstance().getListeners()) {
            if (listener.accept(queryCode)) {
                return true;
            }
        }
        return false;
    }

    public void openUri(final String uri) {
        String newUri = Uri.parse(uri).buildUpon().appendQueryParameter("from", "qrcode").build().toString();
        CunLogger.warn(TAG, "uri = " + newUri);
        BundlePlatform.openBundle(activity, newUri);
        activity.finish();
    }

    /**
     * The field is non-null while a dialog is showing. Only dismissDialog clears it, so until then
     * showDialog does nothing.
     */
    private Dialog dialog = null;

    private void showDialog(final String content, int action) {
        if (dialog != null) {
            return;
        }

        String rightText = null;

        // An action not listed here leaves rightText null.
        switch (action) {
            case ACTION_COPY:
                rightText = activity.getString(R.string.qr_dialog_copy);
                break;
            case ACTION_SETTING:
                rightText = activity.getString(R.string.qr_dialog_setting);
                break;
            case ACTION_GOTO:
                rightText = activity.getString(R.string.qr_dialog_goto);
                break;
        }

        // The left button cancels through CancelClickListener2, and the right button runs the
        // action on content through DialogClickListener.
        dialog = ScreenUtil.showTwoButtonDialog(activity,
                activity.getString(R.string.qr_dialog_title), content,
                activity.getString(R.string.qr_dialog_left), new CancelClickListener2(this),
                rightText,
                new DialogClickListener(this, action, content));

    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * This is a non-static inner class, so besides getReferent it reaches the outer handler's
     * activity, showDialog and openUri directly.
     */
    public class ParseCallback extends WeakRefHolder<QrCodeHandler2> {

        public ParseCallback(QrCodeHandler2 referent) {
            super(referent);
        }

        @Override
        public void onError(int requestId, ResponseMessage responseMessage) {
            // When currentNetworkType is -1, the settings dialog is shown and the activity stays
            // open. Otherwise the response message appears as a toast and the activity finishes.
            if (NetworkManager.currentNetworkType == -1) {
                showDialog(activity.getString(R.string.qr_no_network_content), ACTION_SETTING);
            }else {
                ScreenUtil.showShortToast(activity, responseMessage.genMessage());
                activity.finish();
            }
        }

        @Override
        public void onSuccess(int requestId, @NonNull Object responseData, Object... extra) {
            final QrCodeHandler2 ref = getReferent();
            // With no referent, an error toast is shown and the activity finishes.
            if (ref == null) {
                ScreenUtil.showShortToast(activity, "对不起,页面处理错误");
                activity.finish();
                return;
            }

            switch (requestId) {
                case 1: {

                    ParseCodeResponseData data = ((ParseCodeResponse) responseData).data;

                    CunLogger.verbose(TAG, String.format("codeUrl=%s,content=%s,type=%s",
                            data.codeUri, data.content, data.type));

                    // "route" and "internal" open codeUri, "external" sends content through local
                    // handling, and any other type offers content for copying.
                    if ("route".equals(data.type) || "internal".equals(data.type)) {
                        openUri(data.codeUri);
                    } else if ("external".equals(data.type)) {
                        ref.handleLocalResult(data.content);

                    } else {
                        ref.showDialog(data.content, ACTION_COPY);
                    }

                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onRetry(int requestId, NetworkTask task) {
            // The new thread runs RetryRunnable, whose run method is empty.
            Thread thread = new Thread(new RetryRunnable(this));
            thread.start();
        }
    }

}
