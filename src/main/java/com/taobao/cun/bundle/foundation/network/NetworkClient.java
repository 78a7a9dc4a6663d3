/*
 * Declares the network facade: request-sending variants plus file upload, service lookup, event
 * reporting and cache file access. Every send variant takes a RequestCallback and a class bounded
 * to BaseOutDo, and returns a NetworkTask, through which the caller can cancel the request or read
 * its MtopResponse and callback. The variants differ only in which extras they accept: a page id,
 * a parameter map, a POST flag or headers. The two callback-style methods instead take an existing
 * NetworkTask and return nothing.
 */
package com.taobao.cun.bundle.foundation.network;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;
import com.taobao.cun.bundle.foundation.network.upload.UploadFileRequest;

import java.io.File;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

import unnamed.DownloadConfig;
import unnamed.EventData;
import unnamed.RequestCallback;
import unnamed.UploadTask;

public interface NetworkClient {
    public void setRetryEnabled(boolean isEnabled);

    public void setNetworkEnabled(boolean isEnabled);

    public void registerCallback(RequestExecutor executor);

    public <T extends BaseOutDo> NetworkTask sendRequest(int pageId, BaseRequest request,
            RequestCallback callback, Class<T> cls, Object... args);

    /**
     * Names the API by name and version strings instead of a BaseRequest, and supplies its
     * parameters as a map.
     */
    public <T extends BaseOutDo> NetworkTask sendRawRequest(int pageId, String apiName, String v,
            RequestCallback callback, Map<String, Object> paramsMap, Class<T> cls,Object... args);

    /**
     * The variant with the most options: a parameter map, isPost to choose the method, and extra
     * headers.
     */
    public <T extends BaseOutDo> NetworkTask sendRequestWithHeaders(int pageId, BaseRequest request,
            RequestCallback callback, Map<String, Object> paramsMap, Class<T> cls, boolean isPost,Map<String, String> headers, Object... args);

    /**
     * Unlike the other BaseRequest variants, this one takes no page id.
     */
    public <T extends BaseOutDo> NetworkTask sendSimpleRequest(BaseRequest request, RequestCallback callback,
            Class<T> cls,Object... args);

    public <T extends BaseOutDo> NetworkTask sendRequestFlagged(int pageId, BaseRequest request,
            RequestCallback callback, Map<String, Object> paramsMap, Class<T> cls, boolean isPost,Object... args);

    public <T extends BaseOutDo> NetworkTask sendRequestWithParams(int pageId, BaseRequest request,
            RequestCallback callback, Map<String, Object> paramsMap, Class<T> cls,Object... args);

    /**
     * Note the order here, apiVersion before type, which is the reverse of sendApiRequest below.
     * Both are Strings, so swapping them still compiles.
     */
    public <T extends BaseOutDo> NetworkTask sendApiRequestWithParams(
            String apiVersion, String type, RequestCallback cb,
            Map<String, Object> paramsMap, Class<T> cls,Object... args);

    /**
     * Takes type before apiVersion, and a single Object param instead of a parameter map.
     */
    public <T extends BaseOutDo> NetworkTask sendApiRequest(String type, String apiVersion, RequestCallback callback,
            Object param,Class<T> cls,Object... args);

    /**
     * Generic lookup that returns an instance typed as the given interface class.
     */
    public <T> T getService(Class<T> interfaceClass);


    public void addUploadListener(UploadFileRequest uploadListener);

    /**
     * 上传文件
     * 
     * @param fileInfo 文件信息 {@linkplain AusFileInfo }
     * @param callback 文件上传回调
     */
    public void uploadFile(@NonNull AusFileInfo fileInfo, @NonNull UploadCallback callback);



    /**
     * 根据文件路径生成UploadTask
     */
    public UploadTask buildUploadTask(String path,DownloadConfig config);

    /**
     * Takes parameters as String values, whereas sendRequestWithParamsCallback below takes Object
     * values.
     */
    public void sendRequestWithCallback(BaseRequest request,Map<String, String>  paramsMap,NetworkTask task);

	public void sendRequestWithParamsCallback(BaseRequest request,Map<String, Object>  paramsMap,NetworkTask task);

    /**
     * 上传是否允许
     * 
     * @param fileInfo 文件信息
     * @return 是否可以上传
     */
    @MainThread
    public boolean isUploadAllowed(@NonNull AusFileInfo fileInfo);

    /**
     * Only tag may be null; the event type, name and data are marked non-null.
     */
    void reportEvent(@NonNull String eventType, @NonNull String eventName,@Nullable String tag,@NonNull  EventData eventData);

    public File getCacheFile(String fileName);
}
