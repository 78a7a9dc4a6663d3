/*
 * Implements the kernel transport service with plain java.net connections. httpRequest performs
 * one blocking HTTP exchange. addDownload streams a URL into a file under the request's download
 * directory and reports the result through the callback. Both use a 10-second connect and read
 * timeout, unless an HTTP request supplies a positive one. Failures are logged and become a -1
 * status or an onFailed callback rather than propagating, even though the signatures declare
 * checked exceptions.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadCallback;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class TransportService implements RVTransportService {

    private static final String logTag = "AriverInt:TransportService";

    private static final int defaultTimeout = 10 * 1000;

    @Override
    public RVHttpResponse httpRequest(RVHttpRequest request) throws
            InterruptedException, ExecutionException, IOException {
        RVHttpResponse response = new RVHttpResponse();
        // Stays -1 if anything fails before the response code is read, for example a malformed URL
        // or an unreachable host.
        response.setStatusCode(-1);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(request.getTimeout() > 0 ? request.getTimeout() : defaultTimeout);
            connection.setRequestMethod(request.getMethod());
            connection.setReadTimeout(request.getTimeout() > 0 ? request.getTimeout() : defaultTimeout);
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if ("POST".equals(request.getMethod()) && request.getRequestData() != null) {
                connection.setDoOutput(true);
                // A body is sent only for POST with non-null data; every other method ignores
                // requestData.
                connection.getOutputStream().write(request.getRequestData());
            }
            response.setStatusCode(connection.getResponseCode());
            response.setHeaders(connection.getHeaderFields());
            // HttpURLConnection throws from getInputStream for error statuses such as 404, so in
            // that case the status and headers are kept but no stream is set. The stream is handed
            // over open, and this method does not close it.
            response.setResStream(connection.getInputStream());
        } catch (Throwable t) {
            RVLogger.e(logTag, "download app exception." + t);
        }
        return response;
    }

    @Override
    public void addDownload(RVDownloadRequest downloadRequest, RVDownloadCallback callback) {
        try {
            URL url = new URL(downloadRequest.getDownloadUrl());
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(defaultTimeout);
            urlConnection.setReadTimeout(defaultTimeout);
            InputStream inputStream = urlConnection.getInputStream();
            String downloadFileName = downloadRequest.getDownloadFileName();
            // A null or blank name falls back to the URL's last path segment with its leading
            // slash, so ".../pkg/app.zip" yields "/app.zip", query string included. A given name
            // "app.zip" also becomes "/app.zip".
            if (downloadFileName == null || "".equals(downloadFileName.trim())) {
                // fall back to the last path segment of the URL, keeping its leading slash
                downloadFileName = downloadRequest.getDownloadUrl().
                        substring(downloadRequest.getDownloadUrl().
                                lastIndexOf("/"));
            } else {
                downloadFileName = "/" + downloadFileName;
            }
            String path = FileUtils.combinePath(downloadRequest.getDownloadDir(), downloadFileName);
            RVLogger.d(logTag, "path:" + path);
            File targetFile = new File(path);
            // Rejects names that resolve outside the download directory, such as "../x". The
            // IOException is caught below and reported through onFailed with code 2 and a null
            // path.
            if (!isInsideDir(downloadRequest.getDownloadDir(), targetFile)) {
                IOUtils.closeQuietly(inputStream);
                throw new IOException("invalid download file name: " + downloadFileName);
            }
            boolean exists = FileUtils.exists(targetFile);
            FileOutputStream out = null;
            // An existing file counts as already downloaded: the stream is closed and onFinish
            // fires without reading anything.
            if (exists) {
                IOUtils.closeQuietly(inputStream);
                callback.onFinish(path);
                return;
            } else {
                boolean create = FileUtils.create(path);
                if (create) {
                    byte[] buf = IOUtils.getBuf(1024);
                    try {
                        out = new FileOutputStream(path);
                        int l;
                        while ((l = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, l);
                        }
                        callback.onFinish(path);
                    } catch (Exception e) {
                        RVLogger.e(logTag, "input error" + e);
                        IOUtils.closeQuietly(out);
                        // The partly written file is deleted so that the exists check above does
                        // not treat it as a finished download on a later call.
                        targetFile.delete();
                        callback.onFailed(path, 1, e.getMessage());
                    } finally {
                        IOUtils.returnBuf(buf);
                        IOUtils.closeQuietly(out);
                    }
                } else {
                    IOUtils.closeQuietly(inputStream);
                    throw new IOException("create file failed: " + path);
                }
            }
            IOUtils.closeQuietly(inputStream);
        } catch (Throwable t) {
            RVLogger.e(logTag, "download app exception." + t);
            // Code 2 covers every failure outside the copy loop, including URL, connection, name
            // and file-creation errors. Copy errors use code 1 and pass the file path.
            callback.onFailed(null, 2, t.getMessage());
        }
    }

    /**
     * A null or empty dir skips the check. Both paths are canonicalized and compared with a
     * trailing separator, so for dir "/data/app" the file "/data/app/b.zip" passes, while
     * "/data/app2/b.zip" and "/data/app" itself fail.
     */
    private static boolean isInsideDir(String dir, File file) throws IOException {
        if (dir == null || dir.length() == 0) {
            return true;
        }
        String base = new File(dir).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix) && target.length() > prefix.length();
    }
}
