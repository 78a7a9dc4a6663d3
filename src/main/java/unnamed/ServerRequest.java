package unnamed;

import com.taobao.cun.bundle.foundation.network.BaseRequest;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponse;

import java.util.Map;

/**
 * Sends the scanner's requests to the app's server through the network client; request 1 asks it
 * to read a scanned code (appId, code, codeType) and answers a ParseCodeResponse. The callback is
 * told the outcome on the main thread, under the request's type.
 */
public class ServerRequest {

    /**
     * Every request type is parsed as a ParseCodeResponse, and each call builds a fresh
     * BaseRequest, so nothing is shared between requests.
     */
    public static void send(int requestType, RequestCallback callback, Map<String, Object> params) {
        BundlePlatform.getService(NetworkClient.class)
                .sendRequestWithParams(requestType, new BaseRequest(), callback, params, ParseCodeResponse.class);
    }
}
