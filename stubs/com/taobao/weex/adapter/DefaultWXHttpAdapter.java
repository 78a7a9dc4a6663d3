// Stand-in for the Weex engine's default HTTP adapter: http(s) URLs are fetched through the platform's
// HTTP, bundles under file:// (and the app's assets, file:///android_asset/...) are read from this machine.
// A page or file that is not there answers "404", a server that can't be reached and any other URL "-1".
package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {

    private static final String ASSET = "file:///android_asset/";

    private final Context context;

    public DefaultWXHttpAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        // Runs on the calling thread, unlike the engine's adapter, which sends from a background
        // thread, so onHttpFinish has already run when this returns.
        listener.onHttpStart();
        WXResponse response = new WXResponse();
        String url = request.url == null ? "" : request.url;
        try {
            InputStream in = null;
            if (url.startsWith(ASSET)) {
                in = context.getAssets().open(url.substring(ASSET.length()));
            } else if (url.startsWith("file://")) {
                in = new FileInputStream(url.substring("file://".length()));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(request.timeoutMs);
                connection.setReadTimeout(request.timeoutMs);
                if (request.paramMap != null) {
                    for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                in = connection.getInputStream();
            }
            if (in != null) {
                response.originalData = read(in);
                // Any stream that opens counts as "200", where the engine's adapter reports the
                // server's own response code.
                response.statusCode = "200";
            } else {
                response.statusCode = "-1";
            }
        } catch (IOException e) {
            response.statusCode = e instanceof FileNotFoundException ? "404" : "-1";
        }
        listener.onHttpFinish(response);
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
