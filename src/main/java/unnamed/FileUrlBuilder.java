/*
 * Turns a file id into a download link. A value already recognised as an HTTP URL is returned
 * unchanged. Otherwise the session token and file details go into a map, which is serialised to
 * JSON, Base64-encoded, URL-encoded as UTF-8 and appended as the token parameter. Width and height
 * are added only when isImageCompress is true.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.cun.util.Base64Util;
import com.taobao.cun.util.CunLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class FileUrlBuilder {
    private static final String TAG = "com";

    /**
     * The constructor throws, so the class is used only through its static method.
     */
    private FileUrlBuilder() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    /**
     * 创建文件url地址
     *
     * @param fileId filePath or fileUrl
     * @param fileName filename
     * @param fileExt file ext name
     * @param isImageCompress is compress image
     * @param width image width
     * @param height image height
     * @return fileUrl
     */
    public static String buildFileUrl(final String fileId, final String fileName,
                                      final String fileExt, final boolean isImageCompress,
                                      final int width, final int height) {
        // already is link
        if (IoUtils.isHttpUrl(fileId)) {
            return fileId;
        }

        final Map<String, Object> tokenMap = new HashMap<String, Object>();
        tokenMap.put("check", "token");

        final String token = BundlePlatform.getService(CommonAccountService.class)
                .getSessionToken();
        // An empty token throws only in debug runs; otherwise it is put in the map as it is.
        if (TextUtils.isEmpty(token) && RuntimeConfig.isDebugRunning()) {
            throw new IllegalStateException("the access token shouldn't be empty!");
        }
        tokenMap.put("sign", token);
        tokenMap.put("from", "tfs");
        tokenMap.put("fileId", fileId);
        tokenMap.put("fileName", fileName);
        tokenMap.put("fileExt", fileExt);
        tokenMap.put("isImageCompress", isImageCompress);

        if (isImageCompress) {
            tokenMap.put("width", width);
            tokenMap.put("height", height);
        }
        final String jsonStr = com.alibaba.fastjson.JSON.toJSONString(tokenMap);
        String downloadUrl = "https://download.example/secfile/download.do?token=";
        try {
            // If UTF-8 is reported unsupported, the error is logged and the base URL is returned
            // with no token value.
            downloadUrl += URLEncoder.encode(Base64Util.encode(jsonStr.getBytes()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CunLogger.error(TAG, "URLEncoder.encode error", e);
        }
        return downloadUrl;
    }
}
