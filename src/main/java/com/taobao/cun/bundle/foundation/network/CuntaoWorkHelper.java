/*
 * Builds and sends requests to a single work API and turns its responses into WorkResult objects.
 * sendWorkRequest merges caller parameters with an operation type. It sends them through the
 * platform NetworkClient with the API name and a version from getWorkVersion. It wraps the
 * caller's callback in a WorkResponseCallback, which parses each response with toResult and
 * filters it through checkResponse. In test stage the version can be overridden from debug
 * preferences and is cached in a shared static field. The other helpers build one-entry parameter
 * maps, send broadcasts limited to the app's own package, and create a cancellable progress dialog
 * tied to a task.
 */
package com.taobao.cun.bundle.foundation.network;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.network.bean.MtopMobileserverCuntaoserviceWorkRequest;
import com.taobao.cun.bundle.foundation.network.bean.MtopMobileserverCuntaoserviceWorkResponse;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DialogToastUtils;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

import org.json.JSONObject;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;
import unnamed.WorkResult;

public class CuntaoWorkHelper {

    public static final String TAG = CuntaoWorkHelper.class.getSimpleName();

    public final static String DEBUG_PREFS= "debug";

    public final static String VERSION_KEY = "MTOP_WORK_VERSION_KEY";

    public final static String OPERATION_TYPE_KEY = "operationType";

    public final static String TYPE_KEY = "type";

    public final static String STATUS_KEY = "status";

    public final static String MEMO_KEY = "memo";

    public final static String OBJ_KEY = "obj";

    /**
     * Statuses at or above this value count as errors; lower values, including a missing status
     * read as 0, pass.
     */
    public final static int ERROR_CODE_LIMIT = 10000;

    public final static String RESP_NULL_CODE = "respNull";

    /**
     * Shared across calls; an empty stored value leaves it "", so preferences are read again on
     * the next call.
     */
    public static String cachedVersion = null;

    public static String getApiName() {
        MtopMobileserverCuntaoserviceWorkRequest request = new MtopMobileserverCuntaoserviceWorkRequest();
        return request.getAPI_NAME();
    }

    /**
     * In test stage a non-empty stored version, for example "2.0", wins. Otherwise, and always
     * outside test stage, the request bean's default version is used.
     */
    public static String getWorkVersion() {
        String version = null;
        if (RuntimeConfig.isTestStage()) {
            if (TextUtils.isEmpty(cachedVersion)) {
                Application context = RuntimeConfig.getApplication();
                SharedPreferences p = context.getSharedPreferences(DEBUG_PREFS, Context.MODE_PRIVATE);
                cachedVersion = p.getString(VERSION_KEY, "");
            }
            if (!TextUtils.isEmpty(cachedVersion)) {
                version = cachedVersion;
            }
        }
        if (StringUtils.isEmpty(version)) {
            MtopMobileserverCuntaoserviceWorkRequest request = new MtopMobileserverCuntaoserviceWorkRequest();
            version = request.getVERSION();
        }
        return version;
    }

    /**
     * Any exception, such as a cast failure or an unparseable result string, yields null instead
     * of propagating.
     */
    public static JSONObject toJsonObject(BaseOutDo response) {
        JSONObject object = null;
        try {
            object = new JSONObject(((MtopMobileserverCuntaoserviceWorkResponse)response).getData().getResult());
        } catch (Exception e) {
            return object;
        }
        return object;
    }

    /**
     * Returns null when the response does not parse to JSON. Missing keys give
     * "" for strings, 0 for status and null for obj.
     */
    public static WorkResult toResult(MtopMobileserverCuntaoserviceWorkResponse response) {
        WorkResult result = new WorkResult();
        JSONObject jo = toJsonObject(response);
        if (jo == null) {
            return null;
        }
        result.type = jo.optString(TYPE_KEY);
        result.status = jo.optInt(STATUS_KEY);
        result.memo = jo.optString(MEMO_KEY);
        result.obj = jo.optJSONObject(OBJ_KEY);
        return result;
    }

    /**
     * On failure the callback gets a header and the method returns false. For example, status
     * 10003 with memo "busy" sets header ("10003", "busy"). A null result sets header ("respNull",
     * "null response"). Status 200 returns true and sets nothing.
     */
    private static boolean validateResponse(WorkResult response, WorkApiCallback<WorkResult> callback) {
        if (response == null) {
            if (callback != null) {
                callback.setHeader(RESP_NULL_CODE, "null response");
            }
            return false;
        }
        if (response.status >= ERROR_CODE_LIMIT) {
            if (callback != null) {
                callback.setHeader(response.status + "", response.memo);
            }
            return false;
        }
        return true;
    }

    /**
     * Public wrapper with a raw callback type so callers holding an untyped WorkApiCallback can
     * reuse the check.
     */
    public static boolean checkResponse(WorkResult response, WorkApiCallback callback) {
        return validateResponse(response, callback);
    }

    public static void sendWorkRequest(String operationType,
                           Map<String, Object> map,
                           WorkApiCallback<WorkResult> callback) {
        NetworkClient client = BundlePlatform.getService(NetworkClient.class);
        WorkResponseCallback wrc = new WorkResponseCallback(callback);
        // Copies the caller's map so it is never modified; a null map just sends the operation
        // type alone.
        Map<String, Object> paras = new HashMap<String, Object>();
        if (map != null) {
            paras.putAll(map);
        }
        // Put last, so it overrides any "operationType" entry the caller supplied.
        paras.put(OPERATION_TYPE_KEY, operationType);
        // The response class passed here is the one WorkResponseCallback casts to in onSuccess.
        client.sendRawRequest(0,
                getApiName(),
                getWorkVersion(),
                wrc,
                paras,
                MtopMobileserverCuntaoserviceWorkResponse.class);
    }

    public static HashMap<String, Object> createSingleParamMap(String key, Object param) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, param);
        return map;
    }

    public static void sendBroadcastIntent(String action, Context context, Bundle bundle) {
        if (context == null) {
            CunLogger.error(TAG, "invalid context");
            return;
        }
        Intent intent = new Intent(action);
        // Restricts delivery to receivers in this application's own package.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(String action, Context context) {
        sendBroadcastIntent(action, context, null);
    }

    /**
     * Cancelling the dialog cancels the task, which is how a pending request is cancelled from the
     * UI.
     */
    public static DialogInterface.OnCancelListener createCancelListener(NetworkTask task) {
        return new CancelDialogListener(task);
    }

    /**
     * 网络请求加载对话框.
     * @param ctx 上下文
     * @param task 任务句柄
     * @param msg 提示信息
     */
    public static ProgressDialog createProgressDialog(Context ctx, NetworkTask task, String msg) {
        // The title is empty; cancelling the dialog goes through CancelDialogListener, which
        // cancels the task.
        return DialogToastUtils.showProgressDialogWithCancel(ctx, "", msg, createCancelListener(task));
    }
}
