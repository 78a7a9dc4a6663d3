// Stand-in for the remote-log SDK's log file uploader: no network here; it keeps the upload
// settings it was given.
package com.taobao.tlog.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TLogFileUploader {
    public static final List<Map<String, Object>> uploads = new ArrayList<Map<String, Object>>();

    public static void uploadLogFile(Context context, Map<String, Object> configMap) {
        uploads.add(configMap);
    }
}
