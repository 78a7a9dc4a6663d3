/*
 * Uploads one local file as a multipart/form-data POST on whichever thread runs it, then replies
 * exactly once through the bridge callback. run() builds the text parts (form fields, then the
 * file part header) and a closing delimiter in memory. It streams the file between them in 1 KB
 * chunks. On HTTP 200 it replies with the status code, the body text and the response headers; any
 * other status, or any exception, becomes an error reply. The connection is released in every
 * case.
 */
package com.alibaba.triver.alibaba.api.network;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class FileUploadTask implements Runnable {
    final String filePath;
    /**
     * Raw map: keys are treated as Strings in the loop, and each value is appended by string
     * concatenation, so a null value is sent as the text "null".
     */
    final Map formData;
    final String fieldName;
    final String fileType;
    final String uploadUrl;
    final JSONObject headers;
    final BridgeCallback callback;

    FileUploadTask(String filePath, Map formData, String fieldName, String fileType,
                   String uploadUrl, JSONObject headers, BridgeCallback callback) {
        this.filePath = filePath;
        this.formData = formData;
        this.fieldName = fieldName;
        this.fileType = fileType;
        this.uploadUrl = uploadUrl;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);

            StringBuilder stringBuilder = new StringBuilder();
            if (formData != null) {
                Set<String> keys = formData.keySet();
                for (String key : keys) {
                    // Each field part is a delimiter line, a Content-Disposition line, a blank
                    // line and the value. The delimiter is "--" followed by the boundary declared
                    // in the Content-Type header below.
                    stringBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
                    stringBuilder.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                    stringBuilder.append("\r\n");
                    stringBuilder.append(formData.get(key) + "\r\n");
                }
            }
            stringBuilder.append("------WebKitFormBoundaryT1HoybnYeFOGFlBR\r\n");
            String fileName = filePath;
            // Keeps only the last path segment; e.g. "/sdcard/a/b.png" splits into ["", "sdcard",
            // "a", "b.png"] and gives "b.png", while a path without a separator is sent whole.
            String[] strings = filePath.split(File.separator);
            if (strings.length >= 2) {
                fileName = strings[strings.length - 1];
            }
            // form fields followed by the part header of the file
            String formHead = stringBuilder
                    .append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"\r\n")
                    .append("Content-Type: " + fileType + "/" + NetworkBridge.getFileExtension(filePath) + "\r\n")
                    .append("\r\n")
                    .toString();
            // Lengths are taken from the UTF-8 bytes so that Content-Length counts bytes rather
            // than characters, which matters for non-ASCII field values or file names.
            byte[] formHeadBytesToWrite = formHead.getBytes("UTF-8");
            // The leading CRLF ends the file content, and the trailing "--" after the boundary
            // marks the last part.
            String uploadFieldsFormEnd = "\r\n------WebKitFormBoundaryT1HoybnYeFOGFlBR--\r\n";
            byte[] uploadFieldsFormEndBytesToWrite = uploadFieldsFormEnd.getBytes("UTF-8");

            URL url = new URL(uploadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryT1HoybnYeFOGFlBR");
            // The declared length must equal what is written: head bytes + file size + tail bytes.
            // For example, a 180-byte head and a 5000-byte file give 5180 plus the tail length.
            conn.setRequestProperty("Content-Length", String.valueOf(formHeadBytesToWrite.length
                    + file.length() + uploadFieldsFormEndBytesToWrite.length));

            // Caller headers are set after the defaults, so a same-named caller header replaces
            // them. Each value is cast to String; a non-string value throws and ends in the
            // generic "File upload failed" error.
            if (headers != null) {
                Set<Map.Entry<String,Object>> headersSet = headers.entrySet();
                for (Map.Entry entry : headersSet) {
                    conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
            }

            // Output must be enabled before getOutputStream(), or no request body can be written.
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            out.write(formHeadBytesToWrite);
            int c;
            byte buf[] = new byte[1024];
            while ((c = in.read(buf)) != -1) {
                out.write(buf, 0, c);
            }
            out.write(uploadFieldsFormEndBytesToWrite);
            in.close();
            out.flush();
            out.close();

            // Only exactly 200 counts as success; e.g. 201 or 204 take the error branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream sb = new ByteArrayOutputStream();
                int b;
                while ((b = inputStream.read()) != -1) {
                    sb.write(b);
                }
                String returnData = sb.toString("UTF-8").trim();
                JSONObject response = new JSONObject();
                response.put("statusCode", String.valueOf(conn.getResponseCode()));
                response.put("data", returnData);
                Map<String, List<String>> headerTemp = conn.getHeaderFields();
                Map<String, List<String>> headerMap = new HashMap();
                for (Map.Entry<String, List<String>> entry : headerTemp.entrySet()) {
                    // HttpURLConnection reports the status line under a null key, and that entry
                    // is dropped here.
                    if (entry.getKey() != null) {
                        headerMap.put(entry.getKey(), entry.getValue());
                    }
                }
                response.put("header", headerMap);

                callback.sendJSONResponse(response);
            } else {
                callback.sendBridgeResponse(new BridgeResponse.Error(
                        NetworkBridge.ERROR_FAILED, "response error: " + conn.getResponseCode() + ", " + conn.getResponseMessage()));
                RVLogger.e("UploadFile errorMessage: " + conn.getResponseCode() + ", " + conn.getResponseMessage());
            }
        } catch (FileNotFoundException e) {
            callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FILE_NOT_FOUND, "File not exist"));
            RVLogger.e("UploadFile Catch FileNotFoundException", e);
        } catch (IOException e) {
            callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, "File upload failed"));
            RVLogger.e("UploadFile Catch IOException: " , e);
        } catch (Exception e) {
            callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_FAILED, "File upload failed"));
            RVLogger.e("UploadFile Catch Exception", e);
        } finally {
            // Runs on success and on every failure path, so the connection is always disconnected
            // once it has been opened.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
