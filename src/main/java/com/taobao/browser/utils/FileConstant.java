package com.taobao.browser.utils;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * File types of browser downloads.
 */
public class FileConstant {

    /** The file name suffix (".pdf") for a mime type, or "" when the type is unknown. */
    public static String getFileType(String mimeType) {
        String ext = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Example: "application/pdf" gives ".pdf"; null, "" or an unknown type gives "".
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }
}
