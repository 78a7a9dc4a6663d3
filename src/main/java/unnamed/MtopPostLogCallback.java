/*
 * Wraps the chain's own callback for a logged POST request and forwards every event unchanged.
 * Unlike the GET variant, it collects body chunks in the StringBuilder it was given and parses the
 * whole body once in onFinish. The finished entry is logged through CunLogger and prepended to
 * NetworkLogCache.
 */
package unnamed;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.List;
import java.util.Map;

public class MtopPostLogCallback  implements Callback {

    public final MtopRequestInterceptor interceptor;
    public final Interceptor.Chain chain;
    public final StringBuilder responseBuilder;
    public final JSONObject requestLog;
    public final String apiName;

    public MtopPostLogCallback(MtopRequestInterceptor interceptor, Interceptor.Chain chain, StringBuilder sb, JSONObject datas, String apiName) {
        super();
        this.interceptor = interceptor;
        this.chain = chain;
        this.responseBuilder = sb;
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
            if (byteArray.getDataLength()!= 0){
                String res = new String(byteArray.getBuffer(), 0, byteArray.getDataLength());
                // Appending instead of parsing each chunk lets a body split across chunks be
                // parsed as one object.
                responseBuilder.append(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so forwarding happens even if decoding fails.
        chain.callback().onDataReceiveSize(index, total, byteArray);
    }

    @Override
    public void onFinish(DefaultFinishEvent defaultFinishEvent) {
        try {
            // For example, the chunks {"a": and 1} join into {"a":1} before parsing.
            String response = responseBuilder.toString();
            // An empty body leaves "response" out of the entry.
            if (StringUtils.isNotEmpty(response)) {
                requestLog.put("response", JSONObject.parseObject(response));
            }
            requestLog.put("apiName", apiName);
            requestLog.put("responseCode", defaultFinishEvent.getHttpCode());
            requestLog.put("isSuccess", defaultFinishEvent.getDesc());

            // A 200 status is logged at warn level, and any other code at error level.
            if (defaultFinishEvent.getHttpCode() == 200) {
                CunLogger.warn("CunNetworkLog", apiName, requestLog.toJSONString());
            } else {
                CunLogger.error("CunNetworkLog", apiName, requestLog.toJSONString());
            }

        } catch (Exception e) {
            // On a parse or logging failure, the entry is still timestamped, cached and forwarded
            // below, possibly without "apiName" or "responseCode".
            e.printStackTrace();
            CunLogger.error("cun", e.getMessage());
        }
        // Outside the try, so every finished request reaches the cache.
        requestLog.put("date", Long.valueOf(System.currentTimeMillis()));
        NetworkLogCache.getInstance().addLog(requestLog);
        chain.callback().onFinish(defaultFinishEvent);
    }
}
