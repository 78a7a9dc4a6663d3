package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.publics.message.mtop.beans.CommonMessageResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the message calls to the API names in MessageApiConfig.
 */
public class MessageServiceImpl implements MessageService {

    @Override
    public void clearUnread(String msgType, RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgType", msgType);
        // MessageApiConfig.readApi is read on each call, so it must be set first. A null callback
        // is swapped for an empty AbstractApiCallback, and the answer is parsed as
        // CommonMessageResponse at version "1.0".
        BundlePlatform.getService(NetworkClient.class).sendApiRequestWithParams(MessageApiConfig.readApi, "1.0",
                callback == null ? new AbstractApiCallback() { } : callback, params,
                CommonMessageResponse.class);
    }
}
