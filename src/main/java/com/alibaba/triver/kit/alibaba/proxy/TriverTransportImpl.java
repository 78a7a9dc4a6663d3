/*
 * Carries the container's HTTP and download traffic over the platform network library. httpRequest
 * sends requests synchronously; only requests marked as big files go through an asynchronous send
 * that the caller's thread still waits on, unless a config switch turns that off. Both paths build
 * the request the same way, adding headers, cookies and body. addDownload checks the target file
 * name, then builds a DownloadRequest and passes it on with a TriverDownloadListener.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.LocaleList;
import android.text.TextUtils;
import android.webkit.CookieManager;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadItem;
import unnamed.DownloadOptions;
import unnamed.DownloadRequest;
import unnamed.NetworkErrors;
import unnamed.ResponseConverter;

public class TriverTransportImpl implements RVTransportService {

    private static final String logTag = "TriverNetwork";

    @Override
    public RVHttpResponse httpRequest(RVHttpRequest request) {
        // A null request yields null without any network call.
        if (request == null) {
            return null;
        }
        // Only an x-miniapp-big-file header whose value is exactly "true" selects the async path;
        // a missing header or a value such as "TRUE" stays synchronous.
        if (request.getHeaders() != null && "true".equals(request.getHeaders().get("x-miniapp-big-file"))) {
            final Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
            // Setting closeAnetAsync to "true" in the triver_common_config group sends big files
            // back to the synchronous path; a missing group or key keeps them async.
            if (configs != null && "true".equals(configs.get("closeAnetAsync"))) {
                return sendSyncRequest(request);
            }
            return sendAsyncRequest(request);
        }
        return sendSyncRequest(request);
    }

    @Override
    public void addDownload(final RVDownloadRequest request, final RVDownloadCallback callback) {
        final long startTime = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag(logTag), "download request , url:" + request.getDownloadUrl());
        String fileName = request.getDownloadFileName();
        if (fileName == null || "".equals(fileName.trim())) {
            fileName = request.getDownloadUrl().substring(request.getDownloadUrl().lastIndexOf("/"));
        } else {
            fileName = "/" + fileName;
        }
        // A name with a .. segment is refused before it is combined with the download directory;
        // for example, /../x.zip splits into "", "..", "x.zip" and is rejected.
        if (hasParentSegment(fileName)) {
            RVLogger.e(RVLogger.makeLogTag(logTag), "download file name not allowed, url:" + request.getDownloadUrl());
            if (callback != null) {
                // The failure is reported with code "-1" and status 0, and no download is started.
                callback.onFailed("-1", 0, "invalid download file name");
            }
            return;
        }
        final String dstFilPath = FileUtils.combinePath(request.getDownloadDir(), fileName);
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.items = Collections.singletonList(new DownloadItem(request.getDownloadUrl()));
        downloadRequest.options = new DownloadOptions();
        downloadRequest.options.bizId = "triver";
        downloadRequest.options.savePath = dstFilPath;
        // options.fileName gets the caller's name exactly as given, which may be null, not the
        // slash-prefixed name used in savePath.
        downloadRequest.options.fileName = request.getDownloadFileName();
        // Non-urgent downloads get priority 0; urgent ones keep whatever priority DownloadOptions
        // starts with.
        if (!request.isUrgentResource()) {
            downloadRequest.options.priority = 0;
        }
        com.taobao.downloader.c.a().a(downloadRequest, new TriverDownloadListener(this, callback, startTime, request));
    }

    /**
     * Splits on both slash and backslash and matches whole segments only, so /a..b passes while
     * /a/../b and \a\..\b do not.
     */
    private static boolean hasParentSegment(String name) {
        for (String segment : name.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds Accept-Language from the first user locale, taken from LocaleList on API 24 and up
     * and from Locale.getDefault before that. It then adds the bare language at q=0.8 and English
     * at lower weights. For example, en_US gives en-US,en;q=0.8,en-US;q=0.5,en;q=0.3 and zh_CN
     * gives zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3.
     */
    private String buildAcceptLanguage() {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            String acceptLanguage = locale.getLanguage() + "-" + locale.getCountry();
            if ("zh".equals(locale.getLanguage())) {
                acceptLanguage = acceptLanguage + ",zh;q=0.8";
            } else {
                acceptLanguage = acceptLanguage + "," + locale.getLanguage() + ";q=0.8";
            }
            acceptLanguage = acceptLanguage + ",en-US;q=0.5,en;q=0.3";
            return acceptLanguage;
        } catch (Exception e) {
            String acceptLanguage = "zh-CN,zh;q=0.8";
            acceptLanguage = acceptLanguage + ",en-US;q=0.5,en;q=0.3";
            return acceptLanguage;
        }
    }

    /**
     * Sends on the calling thread through syncSend and converts the result with ResponseConverter.
     * A status other than 200 is reported to the monitor as RV_NETWORK_ERROR, with the network
     * statistics and the appId and pluginId ext params, and dispatches count 2. A 200 logs the
     * duration and dispatches counts 1 and 3.
     */
    private RVHttpResponse sendSyncRequest(RVHttpRequest request) {
        final long startTime = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag(logTag), "http request , url:" + request.getUrl());
        final Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        Request netRequest = new RequestImpl(request.getUrl());
        netRequest.setBizId("windmill");
        String method = request.getMethod();
        byte[] data = request.getRequestData();
        if (request.getHeaders() != null) {
            Iterator<String> it = request.getHeaders().keySet().iterator();
            while (it.hasNext()) {
                String name = it.next();
                netRequest.addHeader(name, request.getHeaders().get(name));
            }
        }
        netRequest.addHeader("Accept-Language", buildAcceptLanguage());

        // A null or empty method becomes GET; the two retries and the 15-second read and connect
        // timeouts are the same for every request.
        netRequest.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
        netRequest.setCharset("UTF-8");
        netRequest.setRetryTime(2);
        netRequest.setReadTimeout(15000);
        netRequest.setConnectTimeout(15000);
        // KeepCustomCookie is set, and the cookies that the WebView CookieManager holds for this
        // URL are sent as the Cookie header.
        netRequest.setExtProperty("KeepCustomCookie", "true");
        netRequest.addHeader("Cookie", CookieManager.getInstance().getCookie(request.getUrl()));
        // A body is attached only when there are bytes; null or empty data sends none.
        if (data != null && data.length > 0) {
            netRequest.setBodyEntry(new ByteArrayEntry(data));
        }
        DegradableNetwork degradableNetwork = new DegradableNetwork(context);
        Response response = degradableNetwork.syncSend(netRequest, null);
        RVHttpResponse triverResponse = null;
        if (response != null) {
            triverResponse = ResponseConverter.convert(response);
            // Only 200 counts as success; any other code, such as 302 or 404, takes the error
            // branch.
            if (200 != response.getStatusCode()) {
                Map<String, Object> monitorArg = new HashMap<>();
                monitorArg.put("networkErrorUrl", request.getUrl());
                monitorArg.put("desc", response.getDesc());
                monitorArg.put("cacheTime", response.getStatisticData().cacheTime);
                monitorArg.put("connectionType", response.getStatisticData().connectionType);
                monitorArg.put("dataSpeed", response.getStatisticData().dataSpeed);
                monitorArg.put("host", response.getStatisticData().host);
                monitorArg.put("ip_port", response.getStatisticData().ip_port);
                monitorArg.put("isSSL", response.getStatisticData().isSSL);
                monitorArg.put("resultCode", response.getStatisticData().resultCode);
                monitorArg.put("rtt", response.getStatisticData().rtt);
                monitorArg.put("sendSize", response.getStatisticData().sendSize);
                monitorArg.put("totalSize", response.getStatisticData().totalSize);
                Map<String, Object> performanceArg = new HashMap<>();
                performanceArg.put("appId", request.getExtParams("appId"));
                performanceArg.put("pluginId", request.getExtParams("pluginId"));
                RVProxy.get(RVMonitor.class).error(AppLifecycleExtension.getCurrentPage(), "RV_NETWORK_ERROR",
                        String.valueOf(response.getStatusCode()), NetworkErrors.getErrorMessage(String.valueOf(response.getStatusCode())), performanceArg, monitorArg);
                ITriverCountDispatcherProxy.IntCountEvent event = new ITriverCountDispatcherProxy.IntCountEvent();
                event.count = 2;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
            } else {
                long duration = System.currentTimeMillis() - startTime;
                RVLogger.d(RVLogger.makeLogTag(logTag), "http request end, url:" + request.getUrl() + ", duration:"
                        + duration);
                // One event object is dispatched twice: first with count 1, then with count 3 and
                // the duration as its timestamp.
                ITriverCountDispatcherProxy.IntCountEvent event = new ITriverCountDispatcherProxy.IntCountEvent();
                event.count = 1;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
                event.count = 3;
                event.timestamp = duration;
                RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
            }
            RVLogger.d("Triver:HttpRequest", "syncHttpRequest finish");
            return triverResponse;
        } else {
            // No response at all dispatches count 2, as an error status does, but sends no monitor
            // report and returns null.
            ITriverCountDispatcherProxy.IntCountEvent event = new ITriverCountDispatcherProxy.IntCountEvent();
            event.count = 2;
            RVProxy.get(ITriverCountDispatcherProxy.class).dispatch(event);
            RVLogger.e("Triver:HttpRequest", "syncHttpRequest finish");
            return null;
        }
    }

    /**
     * Sends through asyncSend and blocks the caller until the latch is released or 30 seconds
     * pass. Each request gets its own HandlerThread, whose Handler runs the tasks the callback
     * posts. httpResponse reaches the caller only through that callback, so what it holds depends
     * on what those tasks wrote before the wait ended.
     */
    private RVHttpResponse sendAsyncRequest(RVHttpRequest request) {
        final long startTime = System.currentTimeMillis();
        RVLogger.d(RVLogger.makeLogTag(logTag), "http request , url:" + request.getUrl());
        final Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();

        Request netRequest = new RequestImpl(request.getUrl());
        netRequest.setBizId("windmill");
        String method = request.getMethod();
        byte[] data = request.getRequestData();
        if (request.getHeaders() != null) {
            Iterator<String> it = request.getHeaders().keySet().iterator();
            while (it.hasNext()) {
                String name = it.next();
                netRequest.addHeader(name, request.getHeaders().get(name));
            }
        }
        netRequest.addHeader("Accept-Language", buildAcceptLanguage());

        netRequest.setMethod(TextUtils.isEmpty(method) ? "GET" : method);
        netRequest.setCharset("UTF-8");
        netRequest.setRetryTime(2);
        netRequest.setReadTimeout(15000);
        netRequest.setConnectTimeout(15000);
        netRequest.setExtProperty("KeepCustomCookie", "true");
        netRequest.addHeader("Cookie", CookieManager.getInstance().getCookie(request.getUrl()));
        if (data != null && data.length > 0) {
            netRequest.setBodyEntry(new ByteArrayEntry(data));
        }

        DegradableNetwork degradableNetwork = new DegradableNetwork(context);
        final CountDownLatch asyncSema = new CountDownLatch(1);
        final RVHttpResponse httpResponse = new RVHttpResponse();
        HandlerThread handlerThread = new HandlerThread("TriverTransportThread");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        degradableNetwork.asyncSend(netRequest, null, null, new AsyncRequestCallback(this, handler, httpResponse, request, startTime, asyncSema));

        try {
            // After a 30-second timeout or an interrupt, the response is returned as it stands,
            // just as when the latch is released.
            asyncSema.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            RVLogger.e("Triver:Request", "asyncHttpRequest error", e);
        }
        // Quitting ends the thread created for this request; messages still queued on its looper
        // are discarded and never run.
        handlerThread.quit();

        RVLogger.d("Triver:HttpRequest", "asyncHttpRequest finish");
        return httpResponse;
    }

    /**
     * Joins the byte data of the progress events, in list order, into one array. The first pass
     * sums the lengths to size the array, and the second copies each chunk at the running offset.
     * For example, chunks of 3 and 5 bytes give an 8-byte array with the second chunk starting at
     * offset 3. An empty list gives an empty array.
     */
    private static byte[] concatProgressBytes(List<NetworkEvent.ProgressEvent> progressEvents) {
        int totalLength = 0;
        for (int i = 0; i < progressEvents.size(); i++) {
            totalLength += progressEvents.get(i).getBytedata().length;
        }
        byte[] totalBytes = new byte[totalLength];
        int curPos = 0;
        for (int i = 0; i < progressEvents.size(); i++) {
            byte[] tmpBuffer = progressEvents.get(i).getBytedata();
            System.arraycopy(tmpBuffer, 0, totalBytes, curPos, tmpBuffer.length);
            curPos += tmpBuffer.length;
        }
        return totalBytes;
    }

    /**
     * Joins the finish, input-stream and response-code listener interfaces so that a single object
     * can be passed to asyncSend as its callback.
     */
    abstract class NetworkCallbackAdapter implements NetworkCallBack.FinishListener,
            NetworkCallBack.InputStreamListener,
            NetworkCallBack.ResponseCodeListener {
    }
}
