/*
 * Builds and runs mtop API calls, and tracks file uploads. Each request overload fills in defaults
 * and reaches sendRequestWithHeaders. There it becomes an MtopApiCall that is either handed to a
 * registered RequestExecutor or has its parameters turned into strings and is queued on the shared
 * thread pool. Uploads are checked, posted to the main thread and stored in pendingUploads with
 * their callback. The upload manager's task events are then mapped back to UploadCallback calls
 * until success, failure or cancel removes the entry. Download, cache lookup and the SDK switches
 * pass straight through to their libraries.
 */
package com.taobao.cun.bundle.foundation.network;

import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import anetwork.channel.config.NetworkConfigCenter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.AusResultModel;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;
import com.taobao.cun.bundle.foundation.network.upload.UploadFileRequest;
import com.taobao.cun.bundle.util.FileUploadListenerWrapper;
import com.taobao.cun.bundle.util.UploadInfoFactory;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.antiattack.AntiAttackHandlerImpl;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.FileStreamInfo;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import unnamed.AusUploadTask;
import unnamed.DownloadManager;
import unnamed.EventData;
import unnamed.MtopInvocationHandler;
import unnamed.RequestCallback;
import unnamed.RuntimeConfig;
import unnamed.DownloadConfig;
import unnamed.TargetClass;
import unnamed.UploadTask;
import unnamed.UploadTaskError;
import unnamed.UploadTaskListener;
import unnamed.UploadTaskResult;
import unnamed.UploaderFactory;
import unnamed.UploaderManager;

/**
 * 处理业务网络请求&接口注册
 */
@TargetClass(target = NetworkClient.class)
public class ApiServiceImpl implements NetworkClient, UploadTaskListener {

    /**
     * Static, so every proxy built by getService in any instance sends its method calls to this
     * one handler.
     */
    public static MtopInvocationHandler proxyHandler = new MtopInvocationHandler();
    /**
     * Set through registerCallback; while non-null, every call built in sendRequestWithHeaders
     * goes to it instead of the default thread-pool path.
     */
    public RequestExecutor interceptor;
    private static final String TAG = "ApiService";

    /**
     * Created lazily by ensureUploader; if the factory returns null it stays null, and
     * uploadOnMainThread then drops the upload without calling the callback.
     */
    @Nullable
    private UploaderManager uploadManager;
    /**
     * Links each in-flight file to its task and callback; keys use AusFileInfo's equals and
     * hashCode, so uploading an equal info again replaces the earlier pair.
     */
    private final Map<AusFileInfo,Pair<UploadTask,UploadCallback>> pendingUploads=new HashMap<>();

    @NonNull
    @Override
    public <T> T getService(Class<T> interfaceClass){
        try{
            // Every method called on the returned proxy is dispatched to proxyHandler; if proxy
            // creation throws, the stack trace is printed and null is returned.
            return (T)Proxy.newProxyInstance(interfaceClass.getClassLoader(),new Class[]{interfaceClass},proxyHandler);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 使用参数map请求接口
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendApiRequestWithParams(String name,String version,RequestCallback callback,Map<String,Object> params,Class<T> clazz,Object... extra){
        // Starts with zero retries; sendRawRequest turns name and version into a BaseRequest.
        return sendRawRequest(0,name,version,callback,params,clazz,extra);
    }

    /**
     * 使用模板请求接口
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendApiRequest(String name,String version,RequestCallback callback,Object dataBO,Class<T> clazz,Object... extra){
        // Only top-level fields of the bean are copied, e.g. a bean with id=3 and addr={city=x}
        // gives params id->3 and addr->JSONObject; the later string conversion turns these into
        // "3" and {"city":"x"}. A null dataBO sends an empty map.
        Map<String,Object> params=new HashMap<>();
        if(dataBO!=null){
            JSONObject json=(JSONObject)JSONObject.toJSON(dataBO);
            if(json!=null){
                Set<String> keys=json.keySet();
                for(String key : keys){
                    params.put(key,json.get(key));
                }
            }
        }
        return sendRawRequest(0,name,version,callback,params,clazz,extra);
    }

    /**
     * 原始的api请求
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendRawRequest(int retryTimes,String name,String version,RequestCallback callback,Map<String,Object> params,Class<T> clazz,Object... extra){
        // Only the API name and version are set on the request; everything else comes from the
        // params map.
        BaseRequest request=new BaseRequest();
        request.API_NAME=name;
        request.VERSION=version;
        return sendRequestWithParams(retryTimes,request,callback,params,clazz,extra);
    }

    @Override
    public <T extends BaseOutDo> NetworkTask sendSimpleRequest(BaseRequest request,RequestCallback callback,Class<T> clazz,Object... extra){
        // The request is sent as is, with no extra params and no retries.
        return sendRequest(0,request,callback,clazz,extra);
    }

    /**
     * 无参数模板请求
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendRequest(int retryTime,BaseRequest request,RequestCallback callback,Class<T> clazz,Object... extra){
        return sendRequestWithParams(retryTime,request,callback,null,clazz,extra);
    }

    /**
     * 带参数模板请求
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendRequestWithParams(int retryTimes,BaseRequest request,RequestCallback callback,Map<String,Object> params,Class<T> clazz,Object... extra){
        // Passes false, so the call is made with useWua off and no headers.
        return sendRequestFlagged(retryTimes,request,callback,params,clazz,false,extra);
    }

    /**
     * 模板请求+wua
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendRequestFlagged(int retryTimes,BaseRequest request,RequestCallback callback,Map<String,Object> params,Class<T> clazz,boolean flag,Object... extra){
        return sendRequestWithHeaders(retryTimes,request,callback,params,clazz,flag,null,extra);
    }

    /**
     * 模板请求+wua+headers
     */
    @Override
    public <T extends BaseOutDo> NetworkTask sendRequestWithHeaders(int retryTimes,BaseRequest request,RequestCallback callback,
            Map<String,Object> params,Class<T> clazz,boolean flag,Map<String,String> headers,Object... extra){
        // A null request fails before any call object is created, so no task is returned.
        if(request==null){
            throw new RuntimeException("no request!");
        }
        // The call object is returned to the caller at once; the request itself runs later on a
        // pool thread or in the interceptor.
        MtopApiCall<T> call=new MtopApiCall<>(callback,clazz,extra);
        call.setRetryTimes(retryTimes);
        call.setUseWua(flag);
        if(headers!=null){
            // Headers reach the call through setParams; when headers is null the call keeps its
            // own defaults.
            call.setParams(headers);
        }
        // A registered interceptor takes the whole request, the raw untyped params and the call,
        // so none of the conversion below runs.
        if(interceptor!=null){
            interceptor.execute(request,params,call);
        }else{
            sendRequestWithParamsCallback(request,params,call);
        }
        return call;
    }

    /**
     * 执行网络请求
     */
    @Override
    public void sendRequestWithCallback(BaseRequest request,Map<String,String> headers,NetworkTask task){
        if(task==null){
            throw new RuntimeException("apiExecutor is null!");
        }
        // Request and string map are attached before the task is queued, so they are in place
        // before any worker thread can run it.
        task.setRequest(request);
        task.setHeaders(headers);
        ExecutorManager.getInstance().getThreadPool().execute(task);
    }

    /**
     * 执行网络请求，非String参数转为json字符串
     */
    @Override
    public void sendRequestWithParamsCallback(BaseRequest request,final Map<String,Object> params,NetworkTask task){
        // Null params stay null, and null values are dropped. For example, {id=5, name="a",
        // tags=[1,2], x=null} becomes {id="5", name="a", tags="[1,2]"}.
        Map<String,String> newParams=null;
        if(null!=params){
            newParams=new HashMap<>();
            for(String key : params.keySet()){
                Object param=params.get(key);
                if(null!=param){
                    if(!(param instanceof String)){
                        newParams.put(key,com.alibaba.fastjson.JSON.toJSONString(param));
                    }else{
                        newParams.put(key,param.toString());
                    }
                }
            }
        }
        // The converted string map is what reaches task.setHeaders through the headers parameter.
        sendRequestWithCallback(request,newParams,task);
    }

    /**
     * 注册rpc调用实现的回调
     */
    @Override
    public void registerCallback(RequestExecutor interceptor){
        // Replaces any earlier executor; passing null brings back the default thread-pool path.
        this.interceptor=interceptor;
    }

    /**
     * 上报文件
     */
    @Override
    public void reportEvent(@NonNull final String bizCode,@NonNull final String fileType,@Nullable final String filepath,@NonNull final EventData status){
        // Builds a queue entry for FileUploadMgr with status wrapped as its listener; a
        // FileStreamInfo is attached only when filepath is non-empty.
        FileUploadBaseListener listener=new FileUploadListenerWrapper(status);
        UploadFileInfo uploadFileInfo=new UploadFileInfo();
        uploadFileInfo.setFilePath(bizCode);
        uploadFileInfo.setBizCode(fileType);
        if(!TextUtils.isEmpty(filepath)){
            uploadFileInfo.setFileStreamInfo(new FileStreamInfo(null,filepath));
        }
        FileUploadMgr.getInstance().addTask(uploadFileInfo,listener);
    }


    @Override
    public void addUploadListener(UploadFileRequest info){
        // The same request object is used twice, once to build the upload info and once to wrap as
        // its listener.
        FileUploadMgr.getInstance().addTask(UploadInfoFactory.buildUploadInfo(info),new FileUploadListenerWrapper(info));
    }



    private void ensureUploader(){
        // 并非线程安全，出现并发情况会泄漏多个uploadModule
        if(uploadManager==null){
            // Called before each use of uploadManager, so whichever caller comes first creates it.
            uploadManager=UploaderFactory.get();
        }
    }

    @Override
    public void uploadFile(@NonNull AusFileInfo info,@NonNull UploadCallback listener){

        // All three fields must be non-empty; debug builds throw, while release builds log and
        // return without calling the listener.
        if(TextUtils.isEmpty(info.getBizType())||TextUtils.isEmpty(info.getFilePath())
                ||TextUtils.isEmpty(info.getFileType())){
            if(RuntimeConfig.isDebugRunning()){
                throw new IllegalArgumentException("the set legal bizType, filePath and fileType, the bizType is "+
                        info.getBizType()+", the filePath is "+info.getFilePath()+", the fileType is "
                        +info.getFileType());
            }else{
                CunLogger.error(TAG,"the set legal bizType, filePath and fileType, the bizType is "+
                        info.getBizType()+", the filePath is "+info.getFilePath()+", the fileType is "
                        +info.getFileType());
            }
            return;
        }
        // always dispatch to main thread,
        ExecutorManager.getInstance().post(new UploadDispatchTask(this,info,listener));
    }

    /**
     * Static bridge that lets UploadDispatchTask reach the private main-thread method.
     */
    public static void startUpload(ApiServiceImpl apiService,AusFileInfo info,UploadCallback listener){
        apiService.uploadOnMainThread(info,listener);
    }

    @MainThread
    private void uploadOnMainThread(@NonNull AusFileInfo info,@NonNull UploadCallback listener){
        ensureUploader();
        if(null!=uploadManager){
            AusUploadTask uploadTask=new AusUploadTask(info);
            // The pair is stored before upload starts, so any task event from the manager can
            // already find its callback through findUploadPair.
            pendingUploads.put(info,new Pair<UploadTask,UploadCallback>(uploadTask,listener));
            uploadManager.upload(uploadTask,this,ExecutorManager.getMainHandler());
        }
    }

    @Override
    public boolean isUploadAllowed(@NonNull AusFileInfo info){
        // not use lock
        // main thread access this for avoid concurrency.
        if(Thread.currentThread()!=Looper.getMainLooper().getThread()){
            CunLogger.debug(TAG,"plz invoke in main thread");
            return false;
        }
        ensureUploader();
        boolean ok=false;
        // Despite the name, this cancels a pending upload, and returns true only when a task was
        // tracked and the manager exists.
        Pair<UploadTask,UploadCallback> pair=pendingUploads.get(info);
        if(pair!=null&&pair.first!=null&&null!=uploadManager){
            if(pair.second!=null){
                // The callback's onCancel is posted here, and the entry is removed before
                // uploadManager.cancel. The manager's own onCancel event then finds no callback,
                // so the file is not reported cancelled twice.
                ExecutorManager.getInstance().post(new UploadCancelTask(this,pair.second,info));
            }
            pendingUploads.remove(info);
            uploadManager.cancel(pair.first);
            ok=true;
        }else{
            // An entry with no task, or one left when no manager exists, is still dropped, and
            // false is returned.
            pendingUploads.remove(info);
        }
        return ok;
    }

    @Nullable
    private Pair<AusFileInfo,UploadCallback> findUploadPair(UploadTask task){
        // Returns null for tasks that are not AusUploadTask. For a known file that is no longer
        // pending it returns the info paired with a null callback, which every handler treats as
        // "do not notify".
        Pair<AusFileInfo,UploadCallback> pair=null;
        if(task instanceof AusUploadTask){
            AusFileInfo info=((AusUploadTask)task).getFileInfo();
            Pair<UploadTask,UploadCallback> p=pendingUploads.get(info);
            UploadCallback listener=p!=null?p.second:null;
            pair=new Pair<>(info,listener);
        }
        return pair;
    }

    @Override
    public void onWait(UploadTask task){
        // Events without a tracked callback are ignored, and the entry is kept because the upload
        // is still running.
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null&&pair.second!=null){
            // The manager's wait and start events are both reported to the callback as start.
            pair.second.onStart(pair.first);
        }
    }

    @Override
    public void onStart(UploadTask task){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null&&pair.second!=null){
            pair.second.onStart(pair.first);
        }
    }

    @Override
    public void onResume(UploadTask task){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null&&pair.second!=null){
            pair.second.onResume(pair.first);
        }
    }

    @Override
    public void onPause(UploadTask task){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null&&pair.second!=null){
            // A manager pause is reported to the callback as a pause.
            pair.second.onPause(pair.first);
        }
    }

    @Override
    public void onSuccess(UploadTask task,UploadTaskResult result){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null){
            if(pair.second!=null){
                // Only a result whose getResult is non-null becomes an AusResultModel for
                // onSuccess; a null result, or one with a null body, is reported through onWait.
                if(result!=null&&result.getResult()!=null){
                    AusResultModel.Builder builder=new AusResultModel.Builder();
                    builder.setFileUrl(result.getFileUrl()).setBizResult(result.getBizResult()).setEntireResult(result.getResult());
                    pair.second.onSuccess(pair.first,builder.build());
                }else{
                    pair.second.onWait(pair.first);
                }
            }
            // The entry is removed even when there is no callback, ending tracking for this file.
            pendingUploads.remove(pair.first);
        }
    }

    @Override
    public void onFailure(UploadTask task,UploadTaskError reason){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null){
            if(pair.second!=null){
                // The code, subcode and info fields of reason are read directly, so reason must be
                // non-null here.
                pair.second.onFailure(pair.first,reason.code,reason.subcode,reason.info);
            }
            pendingUploads.remove(pair.first);
        }
    }

    @Override
    public void onCancel(UploadTask task){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null){
            if(pair.second!=null){
                pair.second.onCancel(pair.first);
            }
            pendingUploads.remove(pair.first);
        }
    }

    @Override
    public void onProgress(UploadTask task,int progress){
        Pair<AusFileInfo,UploadCallback> pair=findUploadPair(task);
        if(pair!=null&&pair.first!=null&&pair.second!=null){
            // Progress is forwarded unchanged, and the entry stays in pendingUploads.
            pair.second.onProgress(pair.first,progress);
        }
    }

    @Override
    public UploadTask buildUploadTask(String uniqueId,DownloadConfig config){
        // Delegates to DownloadManager; the returned task is whatever its download call gives back
        // for this uniqueId.
        return DownloadManager.getInstance().download(uniqueId,config);
    }

    @Override
    public File getCacheFile(String uniqueId){
        // Looks up by the same uniqueId passed to buildUploadTask.
        return DownloadManager.getInstance().getFile(uniqueId);
    }

    @Override
    public void setNetworkEnabled(boolean enabled){
        // set it null to close this.
        if(enabled){
            // Installs an anti-attack handler under the "INNER" key, built with the application.
            MtopSetting.setAntiAttackHandler("INNER",new AntiAttackHandlerImpl(RuntimeConfig.getApplication()));
        }else{
            MtopSetting.setAntiAttackHandler("INNER",null);
        }
    }

    @Override
    public void setRetryEnabled(boolean enabled){
        // 非debug模式不可修改SDK网络配置参数
        if(RuntimeConfig.isDebugRunning()){
            // All three SDK switches are set to the same value.
            NetworkConfigCenter.setSpdyEnabled(enabled);
            NetworkConfigCenter.setSSLEnabled(enabled);
            NetworkConfigCenter.setHttpsValidationEnabled(enabled);
        }
    }
}
