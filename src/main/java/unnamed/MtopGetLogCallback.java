/*
 * Wraps the chain's own callback for a logged GET request. Every event is forwarded to
 * chain.callback() unchanged. The response body and the finish data are added to the requestLog
 * JSON, which is then written to CunLogger and prepended to NetworkLogCache.
 */
package unnamed;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

import java.util.List;
import java.util.Map;

public class MtopGetLogCallback  implements Callback {

    public final MtopRequestInterceptor interceptor;
    public final Interceptor.Chain chain;
    public final JSONObject requestLog;
    public final String apiName;

    public MtopGetLogCallback(MtopRequestInterceptor interceptor, Interceptor.Chain chain, JSONObject datas, String apiName) {
        super();
        this.interceptor = interceptor;
        this.chain = chain;
        this.requestLog = datas;
        this.apiName = apiName;
    }

    @Override
    public void onResponseCode(int code, Map<String, List<String>> headers) {
        chain.callback().onResponseCode(code, headers);
    }

    @Override
    public void onDataReceiveSize(int index, int total, ByteArray byteArray) {
        try {
            // Each non-empty chunk is decoded with the default charset and parsed as a whole JSON
            // object, replacing any earlier "response"; a parse failure is printed and the chunk
            // is still forwarded.
            if (byteArray.getDataLength()!= 0){
                String res = new String(byteArray.getBuffer(), 0, byteArray.getDataLength());
                requestLog.put("response", JSONObject.parseObject(res));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the caller gets every chunk even when logging throws.
        chain.callback().onDataReceiveSize(index, total, byteArray);
    }

    @Override
    public void onFinish(DefaultFinishEvent defaultFinishEvent) {
        requestLog.put("apiName", apiName);
        requestLog.put("responseCode", defaultFinishEvent.getHttpCode());
        // "isSuccess" holds the finish event's description text, not a boolean.
        requestLog.put("isSuccess", defaultFinishEvent.getDesc());

        // A 200 status is logged at warn level, and any other code at error level.
        if (defaultFinishEvent.getHttpCode() == 200) {
            CunLogger.warn("CunNetworkLog", apiName, requestLog.toJSONString());
        } else {
            CunLogger.error("CunNetworkLog", apiName, requestLog.toJSONString());
        }

        // Added after logging, so the timestamp appears in the cached entry but not in the logged
        // text.
        requestLog.put("date", Long.valueOf(System.currentTimeMillis()));
        NetworkLogCache.getInstance().addLog(requestLog);

        chain.callback().onFinish(defaultFinishEvent);
    }
}
