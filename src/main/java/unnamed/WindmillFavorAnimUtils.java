/*
 * Static helpers for a mini-app container: config lookups, unit and color conversion, analytics
 * and render events, query-string rewriting, content-URI to file-path resolution, and caching of a
 * zipped favorite animation. The animation helpers work as a set. getCustomFavorAnimUrl and
 * getDefaultFavorAnimUrl pick the source URL, with the per-app custom URL taking priority.
 * downloadFavorAnimRes unzips the archive into a cache directory and then writes a marker file
 * named by md5Hex of that URL. isLottieResExisted looks for that marker and data.json under the
 * same URL choice, so both must keep resolving URLs and directory names the same way.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class WindmillFavorAnimUtils {
    /**
     * Compared against in isWindmillAppId; no other member reads it.
     */
    public static final String WINDMILL_APP_ID = "3000000002007701";

    //应用内收藏动效资源目录名称默认
    public static  final String DEFAULT_RES_DIR = "WMLLottie";
    //远程下载
    public static  final String CUSTOM_RES_DIR = "CustomWMLLottie";

    /**
     * Shared log tag; parseColorOrInt logs under the same literal directly.
     */
    private static final String TAG = "TriverKitApi.CommonUtils";

    /**
     * Returns true only when group ariver_common_config holds forbidLYInitJSEngine with the exact
     * text "true". A missing proxy, missing group, empty value or any thrown error all yield
     * false.
     */
    public static boolean isLyInitJsEngineForbidden() {
        try {
            Map<String, String> config = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
            if (config != null) {
                String value = config.get("forbidLYInitJSEngine");
                if (!TextUtils.isEmpty(value)) {
                    return "true".equals(value);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Tries Color.parseColor first, so "#FF0000" or a named color such as "red" works. "16711680"
     * fails there and falls back to Integer.parseInt. An empty or unparsable string returns 0,
     * which cannot be told apart from a real value of 0.
     */
    public static int parseColorOrInt(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception colorException) {
                try {
                    return Integer.parseInt(color);
                } catch (Exception numberException) {
                    RVLogger.e("TriverKitApi.CommonUtils", "parseColor", numberException);
                }
            }
        }

        return 0;
    }

    /**
     * Tests bit value 2 of the application's flags, which Android defines as
     * ApplicationInfo.FLAG_DEBUGGABLE. A context whose application context is not an Application
     * throws on the cast and reports false.
     */
    public static boolean isDebuggable(Context ctx) {
        try {
            return 0 != (((Application)ctx.getApplicationContext()).getApplicationInfo().flags & 2);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Truncates rather than rounds: 10dp at density 2.625 gives 26.25, returned as 26. A null
     * context returns 0.
     */
    public static int dpToPx(Context ctx, float dp) {
        if (ctx == null) {
            return 0;
        } else {
            float screenDensity = ctx.getResources().getDisplayMetrics().density;
            return (int)(dp * screenDensity);
        }
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection, since it is not
     * public API. Any reflection failure leaves the empty-string default.
     */
    public static String getSystemProperty(String key) {
        String value = "";

        try {
            Class<?> mClass = Class.forName("android.os.SystemProperties");
            value = (String)mClass.getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception ignored) {
            ;
        }

        return value;
    }

    /**
     * Starts from 25dp as a fallback, then tries to read the framework's internal
     * status_bar_height dimen id by reflection and resolve it to pixels. Any failure keeps the
     * 25dp estimate.
     */
    public static int getStatusBarHeight(Context context) {
        int result = dpToPx(context, 25.0F);

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = context.getResources().getDimensionPixelSize(height);
        } catch (Exception ignored) {
            ;
        }

        return result;
    }

    /**
     * Sends a control-hit event named "Button-" plus controlId. The base keys are written first,
     * so a pair with the same key, such as appId, overrides them. currentPagePath holds only the
     * hash part of the page URI.
     */
    public static void trackButtonClick(AppPageContext appPageContext, String controlId, Pair<String, String>... pairs) {
        if (appPageContext == null) {
            return;
        }
        IUserTrackProxy userTrackProxy = RVProxy.get(IUserTrackProxy.class);
        if (userTrackProxy != null) {
            Map<String, String> extParams = new HashMap();
            extParams.put("miniapp_id", appPageContext.getAppWrapper().getAppId());
            extParams.put("appId", appPageContext.getAppWrapper().getAppId());
            extParams.put("currentPagePath", UrlUtils.getHash(appPageContext.getPageUri()));
            extParams.put("SDKVersion", "2.0");
            if (pairs != null) {
                Pair[] pairArray = pairs;
                int pairCount = pairs.length;

                for(int index = 0; index < pairCount; ++index) {
                    Pair<String, String> pair = pairArray[index];
                    extParams.put(pair.first, pair.second);
                }
            }

            userTrackProxy.controlHit("Button-" + controlId, extParams);
        }
    }

    /**
     * Same pair-merging rule as trackButtonClick, but it tags the view for exposure tracking
     * instead of firing an event; only miniapp_id is added automatically.
     */
    public static void trackExposure(MiniAppInstance appInstance, View exposureView, String exposureTag, String areaId, Pair<String, String>... pairs) {
        if (appInstance == null) {
            return;
        }
        IUserTrackProxy userTrackProxy = RVProxy.get(IUserTrackProxy.class);
        if (userTrackProxy != null) {
            Map<String, String> extParams = new HashMap();
            extParams.put("miniapp_id", appInstance.getAppId());
            if (pairs != null) {
                Pair[] pairArray = pairs;
                int pairCount = pairs.length;

                for(int index = 0; index < pairCount; ++index) {
                    Pair<String, String> pair = pairArray[index];
                    extParams.put(pair.first, pair.second);
                }
            }

            userTrackProxy.setExposureTag(exposureView, exposureTag, areaId, extParams);
        }
    }

    /**
     * True if either the app's custom URL or the shared default URL is non-empty.
     */
    public static boolean hasFavorAnimUrl(String appId) {
        String customUrl = getCustomFavorAnimUrl(appId);
        String dataUrl = TextUtils.isEmpty(customUrl) ? getDefaultFavorAnimUrl() : customUrl;
        return !TextUtils.isEmpty(dataUrl);
    }

    public static boolean hasCustomFavorAnimUrl(String appId) {
        String customUrl = getCustomFavorAnimUrl(appId);

        return !TextUtils.isEmpty(customUrl);
    }

    /**
     * Must mirror the URL and directory choice in downloadFavorAnimRes: custom URL in
     * CustomWMLLottie, otherwise default URL in WMLLottie. The marker name depends on the URL, so
     * changing the configured URL makes this false until a new download completes.
     */
    public static boolean isLottieResExisted(Context context, String appId) {
        String dataUrl = getCustomFavorAnimUrl(appId);
        String dirName = "CustomWMLLottie";
        if (TextUtils.isEmpty(dataUrl)) {
            dirName = "WMLLottie";
            dataUrl = getDefaultFavorAnimUrl();
            if (TextUtils.isEmpty(dataUrl)) {
                return false;
            }
        }
        File rootPath = LottieCacheDirs.getDir(context, dirName);
        if (!rootPath.exists()) {
            RVLogger.d(TAG, "isLottieResFileExisted: root not exist");
            return false;
        }
        // Marker written by downloadFavorAnimRes only after every entry is extracted; its absence
        // means no completed download for this exact URL.
        File checkDataSign = new File(rootPath, md5Hex(dataUrl));
        if (!checkDataSign.exists()) {
            RVLogger.d(TAG, "isLottieResFileExisted: md5 not exist" + (true));
            return false;
        }
        // data.json is expected at the archive root; an archive that nests it in a folder fails
        // this check.
        File checkSign = new File(rootPath, "data.json");
        if (!checkSign.exists()) {
            RVLogger.d(TAG, "isLottieResFileExisted: data.json not exist");
            return false;
        }
        return true;
    }

    /**
     * Merges a raw "k=v&k2=v2" string into the URI's existing query, with new keys overriding old
     * ones. Only the first "=" split is kept, so "a=b=c" stores a=b. "flag" or "k=" with no value
     * is dropped. Key order in the result follows HashMap iteration, not the input.
     */
    public static Uri appendQueryString(Uri uri, String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return uri;
        }
        String[] params = queryString.split("&");
        if (params == null) {
            return uri;
        }
        Map<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(uri.getEncodedQuery())) {
            String[] targetParams = uri.getEncodedQuery().split("&");
            for (String param : targetParams) {
                String[] kv = param.split("=");
                if (kv != null && kv.length > 1) {
                    queryMap.put(kv[0], kv[1]);
                }
            }
        }
        for (String param : params) {
            String[] kv = param.split("=");
            if (kv != null && kv.length > 1) {
                queryMap.put(kv[0], kv[1]);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            try {
                sb.append(percentEncode(entry.getKey()));
                sb.append("=");
                // Values may arrive already encoded, so they are decoded before re-encoding to
                // avoid double escaping ("a%20b" stays "a%20b"). A malformed escape such as "%zz"
                // makes decode throw, and the raw value is encoded instead.
                sb.append(percentEncode(URLDecoder.decode(entry.getValue(), "UTF-8")));
                sb.append("&");
            } catch (Exception e) {
                sb.append(percentEncode(entry.getKey()));
                sb.append("=");
                sb.append(percentEncode(entry.getValue()));
                sb.append("&");
            }
        }

        // Drops the trailing "&"; with no pairs the query is set to empty.
        return uri.buildUpon().encodedQuery(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "").build();
    }

    /**
     * Existing parameters are read through getQueryParameter, which gives decoded values (the
     * first one for a repeated name). JSON keys then override them, and everything is re-encoded
     * with percentEncode. Order is again HashMap order.
     */
    public static Uri appendJsonParams(Uri uri, JSONObject jsonParams) {
        if (jsonParams == null) {
            return uri;
        }

        Map<String, String> queryMap = new HashMap<>();
        for (String parameterName : uri.getQueryParameterNames()) {
            queryMap.put(parameterName, uri.getQueryParameter(parameterName));
        }
        for (String key : jsonParams.keySet()) {
            queryMap.put(key, jsonParams.getString(key));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            sb.append(percentEncode(entry.getKey()));
            sb.append("=");
            sb.append(percentEncode(entry.getValue()));
            sb.append("&");
        }

        return uri.buildUpon().encodedQuery(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "").build();
    }

    // Percent-encodes every character outside A-Z, a-z, 0-9 and "_-.~" as UTF-8 bytes
    public static String percentEncode(String value) {
        // Null in, null out. When every character is unreserved the same string instance is
        // returned without allocating a builder.
        if (value == null) {
            return null;
        } else {
            int length = value.length();
            StringBuilder escaped = null;
            int i = 0;

            while(true) {
                if (i < length) {
                    int start;
                    // Skips over a run of unreserved characters; they are copied later as one
                    // slice.
                    for(start = i; i < length && isUnreservedChar(value.charAt(i)); ++i) {
                        ;
                    }

                    if (i == length) {
                        // start is non-zero only after an earlier encoded run, which is when
                        // escaped was created, so the append is reached only with a builder.
                        if (start != 0) {
                            escaped.append(value, start, length);
                        } else {
                            return value;
                        }
                        break;
                    }

                    if (escaped == null) {
                        escaped = new StringBuilder();
                    }

                    if (i > start) {
                        escaped.append(value, start, i);
                    }

                    // Consumes the whole run of characters needing escape so that a surrogate pair
                    // is converted to UTF-8 together rather than as lone halves.
                    for(start = i++; i < length && !isUnreservedChar(value.charAt(i)); ++i) {
                        ;
                    }

                    String unencoded = value.substring(start, i);

                    try {
                        // Each UTF-8 byte becomes %XX in uppercase hex: a space gives "%20" (never
                        // "+"), and "é" gives bytes C3 A9, so "%C3%A9".
                        byte[] bytes = unencoded.getBytes("UTF-8");
                        int byteCount = bytes.length;

                        for(int byteIndex = 0; byteIndex < byteCount; ++byteIndex) {
                            int aByte = bytes[byteIndex];
                            escaped.append('%');
                            // aByte is a sign-extended int; masking with 240 keeps only the high
                            // nibble, so negative bytes still index 0–15.
                            escaped.append(HEX_DIGITS[(240 & aByte) >> 4]);
                            escaped.append(HEX_DIGITS[aByte & 15]);
                        }
                        continue;
                    } catch (UnsupportedEncodingException encodingException) {
                        throw new AssertionError(encodingException);
                    }
                }

                break;
            }

            return escaped != null ? escaped.toString() : value;
        }
    }

    /**
     * The RFC 3986 unreserved set: ASCII letters, digits and "_-.~".
     */
    private static boolean isUnreservedChar(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || "_-.~".indexOf(c) != -1;
    }


    private static final String CHARSET_UTF8 = "UTF-8";

    private static final int NO_VALUE = -1;

    /**
     * Uppercase digits shared by percentEncode and toHexString, so md5Hex output is uppercase.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static boolean isWindmillAppId(String appId) {
        return TextUtils.equals(WINDMILL_APP_ID, appId);
    }

    /**
     * Web apps get their URL with the page path in _wml_path. Other apps take the part after "#"
     * from the page URI and set it as "page" on the original URL. For example,
     * "index.html#pages/home" gives page=pages/home. Errors are logged and give null.
     */
    public static String buildPageUrl(AppPageContext appPageContext) {
        try{
            if(appPageContext != null && appPageContext.getAppWrapper() != null && appPageContext.getAppWrapper().isWebApp()) { //在线小程序url方式
                String url = appPageContext.getAppWrapper().getUrl();
                String path = appPageContext.getPageUri();
                return Uri.parse(url).buildUpon().appendQueryParameter("_wml_path", path).build().toString();
            }else if(appPageContext != null && appPageContext.getAppWrapper() != null){ //非在线小程序，使用oriUrl方式
                String ori_url = appPageContext.getAppWrapper().getOriUrl();
                String path = appPageContext.getPageUri();
                String[] paths = path.split("#");
                // The page path must split on "#" into at least two parts, and the part after the
                // first "#" is used. Any other shape falls through and returns null.
                if(paths != null && paths.length>1) {
                    path = paths[1];
                    return Uri.parse(ori_url).buildUpon().appendQueryParameter("page", path).build().toString();
                }
            }
        }catch (Exception e){
            RVLogger.w(TAG, "buildFromPage: ", e);
        }
        return null;
    }

    /**
     * From KitKat on, document URIs are resolved by getDocumentFilePath. Older releases query the
     * "_data" column directly, and any failure, including an empty cursor, leaves null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri == null || context == null) {
            return path;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path = getDocumentFilePath(context, uri);
        } else {
            Cursor cursor = null;
            try {
                String[] projection = new String[]{"_data"};
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToFirst();
                path = cursor.getString(column_index);
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Resolves document-provider URIs by authority, then plain content URIs through the _data
     * column, then file URIs by their path. Anything unmatched returns null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getDocumentFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageUri(uri)) {
                // Document ids look like "primary:DCIM/a.jpg"; only the primary volume is mapped,
                // giving the external storage root plus "/DCIM/a.jpg". Other volumes fall through
                // to null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split == null || split.length < 2) {
                    return null;
                }
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsUri(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(id)) {
                    return null;
                }
                // The download document id is parsed as a long and appended to the public
                // downloads URI to find the stored path.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                if (contentUri == null) {
                    return null;
                }
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocumentUri(uri)) {
                Uri contentUri = null;
                String docId = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(docId)) {
                    return null;
                }
                // Media ids look like "image:42": the prefix selects the images, video or audio
                // table, and 42 is bound as the _id selection argument.
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                String type = split[0];
                if (TextUtils.isEmpty(type)) {
                    return null;
                }
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // URIs from this photos authority carry the usable path as their last segment, so no
            // query is made.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the _data column of the first row only. An empty cursor or any exception gives null,
     * and the cursor is always closed in finally.
     */
    private static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        String dataPath = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                dataPath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataPath;
    }

    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocumentUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Pushes a "favorChange" event with the result and app id to the render layer. The return
     * value only tells whether an instance was present to send it.
     */
    public static boolean reportFavorChange(MiniAppInstance appInstance, boolean favorResult) {
        if (appInstance != null) {
            final JSONObject data = new JSONObject();
            data.put("result", favorResult);
            data.put("appId", appInstance.getAppId());
            appInstance.sendToRender("favorChange", data);
            return true;
        }
        return false;
    }

    /**
     * Same pattern as reportFavorChange, with a "shareTarget" event carrying the target app id and
     * source.
     */
    public static boolean reportShareTarget(MiniAppInstance appInstance, String targetAppId, String from) {
        if (appInstance != null) {
            final JSONObject data = new JSONObject();
            data.put("target", targetAppId);
            data.put("from", from);
            appInstance.sendToRender("shareTarget", data);
            return true;
        }
        return false;
    }
    /**
     * 收藏动画资源预下载 如果返回true会存在一个md5文件 为已下载标记位 文件名为url的md5
     */
    @WorkerThread
    public static boolean downloadFavorAnimRes(Context context, String appId) {
        // Picks the custom URL when configured for appId, otherwise the shared default; both
        // choices must match isLottieResExisted.
        try {
            String dataUrl = getCustomFavorAnimUrl(appId);
            String dirName = "CustomWMLLottie";
            boolean isCustom = true;
            if (TextUtils.isEmpty(dataUrl)) {
                isCustom = false;
                dirName = "WMLLottie";
                dataUrl = getDefaultFavorAnimUrl();
            }
            if(dataUrl != null) {
                RVHttpResponse response = RVProxy.get(RVTransportService.class).httpRequest(RVHttpRequest
                        .newBuilder()
                        .url(dataUrl)
                        .build());
                InputStream ins = response.getResStream();
                // Extraction starts only on HTTP 200 with a body; other statuses fall to return
                // false without touching the cache.
                if(response.getStatusCode() == HttpURLConnection.HTTP_OK && ins!=null) {
                    File rootPath = LottieCacheDirs.getDir(context, isCustom ? dirName : "WMLLottie");
                    if (!rootPath.exists()) rootPath.mkdir();
                    // The directory is cleaned before unzipping so files from a previous archive
                    // are not mixed with the new one.
                    LottieCacheDirs.clean(rootPath);
                    String destDirPath = rootPath.getAbsolutePath();
                    //解压缩到指定目录
                    ZipInputStream inZip = new ZipInputStream(ins);
                    String szName = "";
                    ZipEntry zipEntry;
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        szName = zipEntry.getName();
                        // Entries with an empty name or containing "../" are skipped.
                        if(!TextUtils.isEmpty(szName) && !szName.contains("../")) {
                            String fileDir = destDirPath + File.separator + szName;
                            // Turns any "*" in the entry path into a "/" separator before the
                            // parent directory is taken from the last "/".
                            fileDir = fileDir.replaceAll("\\*","/");
                            String fileDirPath = fileDir.substring(0, fileDir.lastIndexOf('/'));
                            File fileDirPathFile = new File(fileDirPath);
                            // For a directory entry like "images/", the parent computed above is
                            // the directory itself, so it is created here and then skipped by the
                            // isDirectory check.
                            if (!fileDirPathFile.exists()) fileDirPathFile.mkdirs();
                            //只解压不是目录的
                            if (new File(fileDir).isDirectory()) continue;
                            //保存文件路径
                            FileOutputStream uncompressedFileOutputStream = new FileOutputStream(fileDir);
                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = inZip.read(buffer)) > 0) {
                                uncompressedFileOutputStream.write(buffer, 0, len);
                            }
                            uncompressedFileOutputStream.flush();
                            // sync pushes the file to storage before the marker is written, so the
                            // marker does not appear ahead of its data.
                            uncompressedFileOutputStream.getFD().sync();
                            uncompressedFileOutputStream.close();
                        }
                    }
                    inZip.close();
                    // Creating the marker last means an exception mid-extraction leaves no marker,
                    // and isLottieResExisted keeps reporting false.
                    File checkFile = new File(destDirPath, md5Hex(dataUrl));
                    if(!checkFile.exists()) checkFile.createNewFile();
                    return true;
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "mPreLoadFavAnimRes: ", e);
        }
        return false;
    }

    /**
     * Reads firstFavorAnimResUrl from group_windmill_common; null when the group is missing or
     * empty.
     */
    public static String getDefaultFavorAnimUrl() {
        final IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> config = configProxy.getConfigsByGroup("group_windmill_common");
        if (config != null && !config.isEmpty()) {
            return config.get("firstFavorAnimResUrl");
        }
        return null;
    }

    /**
     * customFirstFavorAnimResAppIds holds a JSON array string such as ["123","456"]. For appId
     * "456" the loop finds a match and customFirstFavorAnimResUrl is returned. A non-matching or
     * empty appId gives null.
     */
    public static String getCustomFavorAnimUrl(String appId) {
        final IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> config = configProxy.getConfigsByGroup("group_windmill_common");
        if (config != null && !config.isEmpty()) {
            boolean isContained = false;
            if (!TextUtils.isEmpty(appId)) {
                String appIds = config.get("customFirstFavorAnimResAppIds");
                if (appIds != null) {
                    JSONArray result = JSONArray.parseArray(appIds);
                    for (int i = 0; i < result.size(); i++) {
                        if (TextUtils.equals(appId, result.getString(i))) {
                            isContained = true;
                            break;
                        }
                    }
                }
            }
            if (isContained) {
                return config.get("customFirstFavorAnimResUrl");
            }
        }

        return null;
    }

    /**
     * Produces 32 uppercase hex characters from the MD5 of the UTF-8 bytes; it is used as the
     * download marker's file name. Any failure is rethrown unchecked.
     */
    public static String md5Hex(String data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = md5.digest(data.getBytes("utf-8"));
            return toHexString(bs);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Shift happens before the mask, so the sign-extended high bits of negative bytes are
            // cleared and the index stays 0–15.
            int v= b[i] >> 4 & 15;
            sb.append(HEX_DIGITS[v]);
            v=b[i] & 15;
            sb.append(HEX_DIGITS[v]);
        }
        return sb.toString();
    }
}
