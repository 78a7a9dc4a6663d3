/*
 * Static entry points that carry mini-app network calls to the platform. sendRequest normalises
 * the method and the form body, builds NetworkOptions and hands an RVHttpRequest with a
 * ResponseForwarder to RequestTask. The forwarder later calls buildResponse, which reads the
 * response stream as bytes, Base64 or text and then parses JSON/JSONP according to the options'
 * type. downloadFile, uploadFile and prefetchData first check storage permission on Android M and
 * newer. They then delegate to the transport download service, a FileUploadTask thread or the
 * uploader manager, and reply through the BridgeCallback with the error codes declared here.
 */
package com.alibaba.triver.alibaba.api.network;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ArupConfig;
import unnamed.ArupEnvironment;
import unnamed.ArupManager;
import unnamed.UploaderFactory;
import unnamed.UploaderManager;

public class NetworkBridge {
    private static final String MULTIPART_BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    /**
     * Request codes passed to requestPermissions; Android returns them to the activity's
     * onRequestPermissionsResult.
     */
    private static final int READ_STORAGE_REQUEST_CODE = 1;
    private static final int WRITE_STORAGE_REQUEST_CODE = 2;
    public static final String KEY_STATUS = "status";
    public static final String KEY_STATUS_TEXT = "statusText";

    /**
     * Codes placed in BridgeResponse.Error replies. ERROR_FAILED and ERROR_PERMISSION_DENIED are
     * aliases with the same values, 12 and 13.
     */
    public static final int ERROR_FILE_NOT_FOUND = 11;
    public static final int ERROR_REQUEST_FAILED = 12;
    public static final int ERROR_ACCESS_DENIED = 13;

    public static final int ERROR_FAILED = ERROR_REQUEST_FAILED;
    public static final int ERROR_PERMISSION_DENIED = ERROR_ACCESS_DENIED;

    /**
     * Applied to the lower-cased Content-Type, so "text/html; Charset=GBK" yields "gbk". Capture
     * stops at the first character outside letters, digits and '-'; e.g. "charset=utf-8;" yields
     * "utf-8".
     */
    static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    /**
     * Send the http request
     *
     * @param appId      passed to the request as the "appId" ext param
     * @param pluginId   passed to the request as the "pluginId" ext param
     * @param originUrl  http uri
     * @param header     request header
     * @param method     GET, POST etc.
     * @param data       data
     * @param timeout    timeout
     * @param extendInfo extendInfo
     */
    public static void sendRequest(final String appId,
                                   final String pluginId,
                                   final String originUrl,
                                   final JSONObject header,
                                   String method,
                                   String data,
                                   float timeout,
                                   String extendInfo,
                                   final ResultCallback cb) {

        // Any exception while building or dispatching is logged and swallowed, so callers never
        // see it thrown.
        try {
            if (header != null) {
                String headerType = header.getString("Content-Type");
                try {
                    // Only an exact, case-sensitive "Content-Type" key with exactly this value
                    // triggers conversion; "...; charset=utf-8" does not. Data that is not a JSON
                    // object fails to parse and is sent unchanged. Example: {"a":"x y","b":1}
                    // becomes "a=x+y&b=1".
                    if (TextUtils.equals("application/x-www-form-urlencoded", headerType)) {
                        JSONObject JSONData = JSONObject.parseObject(data);
                        data = toQueryString(JSONData);
                    }
                } catch (Throwable e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }

            // Upper-casing lets "post" pass the whitelist as "POST". A null method, or one outside
            // the six listed, such as "OPTIONS", falls back to "GET".
            if (method != null) {
                method = method.toUpperCase();
            }
            boolean methodInvalid = !"GET".equals(method) && !"POST".equals(method)
                    && !"PUT".equals(method) && !"DELETE".equals(method)
                    && !"HEAD".equals(method) && !"PATCH".equals(method);
            if (methodInvalid) {
                method = "GET";
            }

            NetworkOptions.Builder optionsBuilder = new NetworkOptions.Builder()
                    .method(method)
                    .url(originUrl)
                    .data(data)
                    .extendInfo(extendInfo)
                    .timeout((int) timeout);
            // Copies every header entry, including Content-Type, into the options, with values
            // read through getString.
            applyParams(header, optionsBuilder);

            NetworkOptions options = optionsBuilder.build();
            // The forwarder keeps the options so that their response type decides how the body is
            // decoded later.
            ResponseListener responseListener = new ResponseForwarder(cb, options);
            executeRequest(appId, pluginId, options, responseListener);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    /**
     * Apply input params to builder
     */
    private static void applyParams(JSONObject params, NetworkOptions.Builder builder) {
        if (params != null) {
            for (String key : params.keySet()) {
                builder.header(key, params.getString(key));
            }
        }
    }

    /**
     * Get first value of the key, if the key not found in params check if it's lower case.
     */
    private static String getHeaderValue(Map<String, String> params, String key) {
        // Tries the exact key, then its fully lower-cased form. For example, "Content-Type" also
        // matches "content-type", but a map holding only "CONTENT-TYPE" gives null.
        String result;
        if (params == null || key == null) {
            return null;
        }
        result = params.containsKey(key) ? params.get(key) : params.get(key.toLowerCase());
        return result;
    }

    /**
     * Read text from stream with the correct encoding parsed from Content-Type
     */
    private static String readText(InputStream inputStream, String contentType) {
        // With no Content-Type, or no charset in it, the text is decoded as UTF-8.
        String charSet = "utf-8";
        if (contentType != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                charSet = matcher.group(1);
            }
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int hasRead;
            while ((hasRead = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, hasRead);
            }
            // An unknown charset name throws UnsupportedEncodingException and falls through to the
            // platform default. A read error returns "" and discards any bytes already read.
            return stream.toString(charSet);
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
            // Fallback to system default charset.
            return stream.toString();
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Gives null when reading or encoding failed; otherwise the Base64 text has no line breaks
     * (NO_WRAP).
     */
    private static String readBase64(InputStream inputStream) {
        byte[] result = readBytes(inputStream);
        return result == null ? null : base64Encode(result);
    }

    private static String base64Encode(byte[] input) {
        try {
            return Base64.encodeToString(input, Base64.NO_WRAP);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Any read error discards the partial data and returns null; UnsupportedEncodingException is a
     * subclass of IOException, so both branches behave the same.
     */
    private static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int hasRead;
            while ((hasRead = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, hasRead);
            }
            return stream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * json parses the whole text, which may give an object, an array or a scalar. jsonp parses
     * only the text between the first "(" and the last ")"; e.g. "cb({"a":1})" gives begin 3, end
     * 10 and parses {"a":1}. Any other type returns the raw string.
     */
    private static Object parseData(String rawData, NetworkOptions.Type dataType) throws JSONException {
        Object data = rawData;
        if (dataType == NetworkOptions.Type.json) {
            data = JSONObject.parse(rawData);
        } else if (dataType == NetworkOptions.Type.jsonp) {
            if (rawData == null || rawData.isEmpty()) {
                return new JSONObject();
            }
            int begin = rawData.indexOf("(") + 1;
            int end = rawData.lastIndexOf(")");
            // No "(" makes begin 0, and "cb()" gives begin 3 and end 3; both yield an empty object
            // instead of a parse attempt.
            if (begin == 0 || begin >= end || end <= 0) {
                return new JSONObject();
            }
            data = JSONObject.parse(rawData.substring(begin, end));
        }
        return data;
    }

    /**
     * Builds the map handed to the ResultCallback. Status -1 stands for a failed connection and
     * gets only status, statusText and headers. Any other code gets "ok" (true for 200–299),
     * "data" decoded according to type, and statusText from StatusTextHelper.
     */
    public static Map<String, Object> buildResponse(int statusCode, InputStream resStream,
                                                    Map<String, String> headers, NetworkOptions.Type type) {
        Map<String, Object> res = new HashMap<>();
        if (-1 == statusCode) {
            res.put(KEY_STATUS, -1);
            res.put(KEY_STATUS_TEXT, "ERR_CONNECT_FAILED");
        } else {
            res.put(KEY_STATUS, statusCode);
            res.put("ok", statusCode >= 200 && statusCode <= 299);
            if (resStream == null) {
                // A missing stream still produces an explicit "data" entry holding null.
                res.put("data", null);
            } else {
                try {
                    if (NetworkOptions.Type.arraybuffer.equals(type)) {
                        res.put("data", readBytes(resStream));
                    } else if (NetworkOptions.Type.base64.equals(type)) {
                        res.put("data", readBase64(resStream));
                    } else {
                        // Null headers give an empty content type, which readText treats as UTF-8.
                        String contentType = headers != null ? getHeaderValue(headers, "Content-Type") : "";
                        String rawData = readText(resStream, contentType);
                        Object data = parseData(rawData, type);
                        res.put("data", data);
                    }
                } catch (JSONException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                    res.put("ok", false);
                    res.put("data", "{'err':'Data parse failed!'}");
                }
            }
            res.put(KEY_STATUS_TEXT, StatusTextHelper.getStatusText(String.valueOf(statusCode)));
        }

        // Headers are included as given, null or not, for every status including -1.
        res.put("headers", headers);
        return res;
    }

    /**
     * Keeps the first value of every response header (a header may come as one value or as a
     * list); a null header name is stored as "_".
     */
    static Map<String, String> extractHeaders(RVHttpResponse response) {
        Map headers = new HashMap<>();
        if (response.getHeaders() != null) {
            for (Map.Entry entry : ((Map<?, ?>) response.getHeaders()).entrySet()) {
                if (entry.getValue() instanceof String) {
                    headers.put(entry.getKey() == null ? "_" : (String) entry.getKey(), entry.getValue());
                } else if (((List) entry.getValue()).size() > 0) {
                    headers.put(entry.getKey() == null ? "_" : (String) entry.getKey(),
                            ((List) entry.getValue()).get(0));
                }
            }
        }
        return headers;
    }

    private static void executeRequest(String appId, String pluginId, NetworkOptions options,
                                       final ResponseListener listener) {
        // Without a transport service the failure is only logged, and the listener is never
        // called.
        RVTransportService transportService = RVProxy.get(RVTransportService.class);
        if (transportService != null) {
            // Null or empty data sends no body; otherwise the text is encoded with the platform
            // default charset.
            byte[] requestData = TextUtils.isEmpty(options.getData()) ? null : options.getData().getBytes();
            RVHttpRequest request = RVHttpRequest.newBuilder()
                    .url(options.getUrl())
                    .headers(options.getHeaders())
                    .method(options.getMethod())
                    .timeout(options.getTimeout())
                    .requestData(requestData)
                    .build();
            // The app and plugin ids travel as ext params on the request rather than as HTTP
            // headers.
            request.addExtParams("appId", appId);
            request.addExtParams("pluginId", pluginId);
            new RequestTask(request, listener, transportService).execute();
        } else {
            RVLogger.e("windmill:NetworkImpl", "No HttpAdapter found,request failed.");
        }
    }

    /**
     * Encodes the entries as key=value pairs joined by '&', values URL-encoded in UTF-8.
     */
    private static String toQueryString(JSONObject params) {
        // Keys are appended without encoding. index marks the last entry so that no trailing "&"
        // is added; with two entries, index 0 gets "&" and index 1 does not.
        String result = "";
        try {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (index >= params.size() - 1) {
                    result = result + key + "=" + URLEncoder.encode(value, "UTF-8");
                } else {
                    result = result + key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
                }
                index++;
            }
        } catch (Exception e) {
            // keep the pairs encoded so far
        }
        return result;
    }

    static void downloadFile(Activity activity, String srcUrl, BridgeCallback callback, String scope) {
        // On M and newer, a missing permission triggers a request and an immediate
        // ERROR_ACCESS_DENIED reply. The download does not resume after a grant, so the caller has
        // to call again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            int checkRes = activity.checkSelfPermission(permission);
            if (checkRes != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, WRITE_STORAGE_REQUEST_CODE);
                activity.shouldShowRequestPermissionRationale(permission);
                callback.sendBridgeResponse(new BridgeResponse.Error(ERROR_ACCESS_DENIED, "Permission denied"));
                return;
            }
        }
        RVTransportService httpService = RVProxy.get(RVTransportService.class);
        RVDownloadRequest request = new RVDownloadRequest();
        request.setDownloadUrl(srcUrl);
        // Files go under the external cache dir; e.g. scope "abc" gives
        // "<externalCache>/ariver/abc".
        String dst = activity.getApplicationContext().getExternalCacheDir().getAbsolutePath()
                + File.separator + "ariver"
                + File.separator + scope;
        request.setDownloadDir(dst);
        httpService.addDownload(request, new DownloadCallbackAdapter(callback));
    }

    static void uploadFile(Activity activity, BridgeCallback callback, Map<String, Object> formData,
                           String filePath, String name, String fileType, String url,
                           JSONObject header) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;

            int checkRes = activity.checkSelfPermission(permission);
            if (checkRes != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {permission}, READ_STORAGE_REQUEST_CODE);
                activity.shouldShowRequestPermissionRationale(permission);
                callback.sendBridgeResponse(new BridgeResponse.Error(ERROR_ACCESS_DENIED, "Permission denied"));
                RVLogger.e("UploadFile no permission");
                return;
            }
        }
        // Each upload gets its own thread, so the callback is invoked from that thread rather than
        // the caller's.
        new Thread(new FileUploadTask(filePath, formData, name, fileType, url, header, callback)).start();
    }

    static void prefetchData(Activity activity, BridgeCallback callback, String filePath, JSONObject params,
                             String bizType) {
        // Values are sent as strings, e.g. 5 becomes "5", and a null value stays null.
        Map<String, Object> extParams = new HashMap<>();
        if (params != null) {
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            for (Map.Entry<String, Object> e : entrySet) {
                extParams.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }

        // bizType is checked before the permission, so an empty bizType is rejected without
        // prompting the user.
        if (TextUtils.isEmpty(bizType)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(ERROR_FAILED, "bieType is null"));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            int checkRes = activity.checkSelfPermission(permission);
            if (checkRes != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[] {permission}, READ_STORAGE_REQUEST_CODE);
                activity.shouldShowRequestPermissionRationale(permission);
                callback.sendBridgeResponse(new BridgeResponse.Error(ERROR_ACCESS_DENIED, "Permission denied"));
                return;
            }
        }

        // The uploader environment and config are set up again on every call, before the uploader
        // instance is fetched.
        ArupManager.init(activity.getApplication());
        ArupEnvironment environment = new ArupEnvironment(activity.getApplication());
        environment.setEnvironment(0);
        ArupConfig config = new ArupConfig(activity.getApplication(), environment);
        ArupManager.setConfig(config);

        UploaderManager uploadManager = UploaderFactory.get();
        uploadManager.upload(new UploadParams(bizType, filePath, extParams), new UploadListener(callback), null);
    }

    static String getFileExtension(String filePath) {
        // Splits on a literal dot and keeps the last piece; e.g. "a/b.tar.gz" gives "gz", and a
        // name with no dot gives "".
        String[] parts = filePath.split("\\.");
        if (parts.length < 2) {
            return "";
        }
        return parts[parts.length - 1];
    }

    /**
     * Receives the raw result of a request; buildResponse treats statusCode -1 as a failed
     * connection.
     */
    interface ResponseListener {
        void onResponse(int statusCode, InputStream resStream, Map<String, String> headers);
    }

    /**
     * When fed by ResponseForwarder, result is the map built by buildResponse.
     */
    interface ResultCallback {
        void onResult(Object result);
    }
}
