/*
 * Clipboard operations that report through a ClipBoardCallback: read, write, clear, and a server
 * lookup of the clipboard text.
 */
package com.taobao.cun.bundle.clipboard;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface ClipBoardService {
    void setContent(Context context, JSONObject params,
            ClipBoardCallback callback);

    void getContent(Context context, ClipBoardCallback callback);

    void clearContent(Context context, ClipBoardCallback callback);
    
    void queryTaoPassword(Context context, ClipBoardCallback callback);
}
