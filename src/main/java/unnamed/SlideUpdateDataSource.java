/*
 * Turns results pushed by a Slide subscription into one JSON update payload and dispatches it to
 * registered listeners. The subscriber receives a map from topic to result, stores it, and folds
 * each result into a single JSON object through mergeSlideResult, which reads the result's
 * peaExtra directly for the main topic and otherwise fetches the URL it names. Only payloads whose
 * data reports hasUpdate true contribute. The merged object is sent as a string through a with the
 * source k.f, and when nothing qualifies a toast is shown unless the subscription is silent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;
import com.taobao.update.datasource.UpdateDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideUpdateDataSource implements com.taobao.update.datasource.b {

    public class SlideResultSubscriber extends SlideSubscriber {
        /**
         * When true, the toast is suppressed both for an empty map and when nothing was merged.
         */
        private boolean silent;

        public SlideResultSubscriber(@Nullable Handler handler, boolean silent) {
            super(handler);
            this.silent = silent;
        }

        @Override
        public void a(Map<String, ResultDO> map) {
            if (map == null || map.size() <= 0) {
                SlideUpdateDataSource.this.logger.error("resultDOs size == 0");
                if (!this.silent) {
                    SlideUpdateDataSource.this.showToast("您使用的版本已是最新的了哦");
                }
                return;
            }
            // The whole map is kept for getResults even when no entry yields an update.
            SlideUpdateDataSource.this.results = map;
            JSONObject jSONObject = null;
            for (Map.Entry entry : map.entrySet()) {
                SlideUpdateDataSource.this.logger.error(((String) entry.getKey()) + ":" + entry.getValue());
                if (entry.getValue() == null) {
                    continue;
                } else {
                    ResultDO resultDO = (ResultDO) entry.getValue();
                    // The main topic is passed with the tag "main" so its peaExtra is used as the
                    // response directly; every other key is passed unchanged and goes through the
                    // url fetch.
                    if (((String) entry.getKey()).equals(MudpTopics.getInstance(UpdateDataSource.sGroup).buildTopic("main"))) {
                        jSONObject = SlideUpdateDataSource.this.mergeSlideResult(resultDO, jSONObject, "main");
                    } else {
                        jSONObject = SlideUpdateDataSource.this.mergeSlideResult(resultDO, jSONObject, (String) entry.getKey());
                    }
                }
            }
            if (jSONObject != null) {
                SlideUpdateDataSource.this.logger.error("dispatch slide response:" + jSONObject.toJSONString());
                SlideUpdateDataSource.this.a(com.taobao.update.datasource.k.f, this.silent, jSONObject.toJSONString());
            } else if (!this.silent) {
                SlideUpdateDataSource.this.showToast("您使用的版本已是最新的了哦");
            }
        }
    }

    /**
     * Adds and removes synchronize on this list, and dispatch iterates over a copy of it.
     */
    private List<UpdateListener> listeners = new ArrayList();
    private Handler handler;
    private Map<String, ResultDO> results = new HashMap();
    private UpdateLogger logger = TaggedLogger.getLogger(SlideUpdateDataSource.class, null);

    public SlideUpdateDataSource(Handler handler) {
        this.handler = handler;
    }

    public Map<String, ResultDO> getResults() {
        return this.results;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public void a(String str, boolean z, String str2, String... strArr) {
        // Iterating over a copy lets a listener add or remove listeners during onUpdate without a
        // ConcurrentModificationException; the second onUpdate argument is null on every call
        // here.
        for (UpdateListener onUpdate : new ArrayList<>(this.listeners)) {
            onUpdate.onUpdate(str, null, z, str2, strArr);
        }
    }

    @Override
    public void a(UpdateListener updateListener) {
        synchronized (this.listeners) {
            this.listeners.add(updateListener);
        }
    }

    @Override
    public void b(UpdateListener updateListener) {
        synchronized (this.listeners) {
            this.listeners.remove(updateListener);
        }
    }

    @Override
    public String a() {
        return com.taobao.update.datasource.k.f;
    }

    /**
     * Returns merged unchanged when peaExtra is empty, when a non-main payload has no url, or when
     * the response lacks a data object with hasUpdate true. The first data object that qualifies
     * becomes merged itself and is changed in place by later merges.
     */
    private JSONObject mergeSlideResult(ResultDO resultDO, JSONObject merged, String topic) {
        if (TextUtils.isEmpty(resultDO.peaExtra)) {
            this.logger.error("peaExtra == null");
            return merged;
        }
        JSONObject response = null;
        try {
            JSONObject parsed = JSONObject.parseObject(resultDO.peaExtra);
            if (!topic.equals("main")) {
                if (parsed.containsKey("url")) {
                    String url = parsed.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        response = JSONObject.parseObject(fetchUrl(url));
                    }
                }
            } else {
                response = parsed;
            }
        } catch (IOException e) {
            // Only an IOException from the fetch is caught here; it leaves response null, so
            // merged is returned unchanged.
            e.printStackTrace();
        }
        if (response != null && response.containsKey("data")) {
            JSONObject data = response.getJSONObject("data");
            if (data == null || !data.containsKey("hasUpdate") || !data.getBoolean("hasUpdate").booleanValue()) {
                this.logger.error("no update slide response:" + (data == null ? null : data.toJSONString()));
            } else {
                if (merged == null) {
                    merged = response.getJSONObject("data");
                } else {
                    mergeObjects(merged, response.getJSONObject("data"));
                }
                this.logger.error("merge slide response:" + merged.toJSONString());
            }
        }
        return merged;
    }

    /**
     * Copies only the top-level values that are JSON objects, overwriting keys already in target;
     * for example, merging {hasUpdate:true, b:{...}, a:{...}} into {a:{...}} adds b, replaces a
     * and skips hasUpdate.
     */
    private void mergeObjects(JSONObject target, JSONObject source) {
        for (String key : source.keySet()) {
            Object value = source.get(key);
            if (value != null && (value instanceof JSONObject)) {
                target.put(key, value);
            }
        }
    }

    private String fetchUrl(String str) throws IOException {
        URL url = new URL(str);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connect timeout is 3000 ms and read timeout 8000 ms; the body is decoded with the
        // platform default charset.
        httpURLConnection.setConnectTimeout(3000);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setReadTimeout(8000);
        return new String(readStream(httpURLConnection.getInputStream()));
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and returns all the bytes; the input stream
     * is not closed here.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] bArr = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            int read = inputStream.read(bArr);
            if (read == -1) {
                byteArrayOutputStream.close();
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }

    private void showToast(String str) {
        // Posting to the main looper makes the toast task run on the main thread, whatever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(new MessageToastTask(this, str));
    }
}
