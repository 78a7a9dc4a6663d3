// Stand-in for the downloader SDK's entry (com.taobao.downloader.c, obfuscated name). There is no
// network here: each item ends in an error at once and the request as a whole fails; requests are
// kept.
package com.taobao.downloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DownloadItem;
import com.taobao.downloader.request.DownloadListener;
import unnamed.DownloadRequest;

public class c {
    private static final c INSTANCE = new c();
    private final List<DownloadRequest> requests = Collections.synchronizedList(new ArrayList<DownloadRequest>());

    public static c a() {
        return INSTANCE;
    }

    /** Queues a download; returns its id. */
    public int a(DownloadRequest request, DownloadListener listener) {
        requests.add(request);
        if (listener != null) {
            if (request.items != null) {
                for (DownloadItem item : request.items) {
                    listener.onDownloadError(item.url, -1, "no network");
                }
            }
            listener.onFinish(false);
        }
        return requests.size();
    }
}
