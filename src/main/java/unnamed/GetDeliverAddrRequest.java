package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;

/**
 * Sends DeliverAddrParams through the network proxy; the listener gets the answer's "data" as DeliverAddrInfo,
 * or on failure the error and the answer's "data" object.
 */
public class GetDeliverAddrRequest extends ConfigRequest<DeliverAddrInfo, JSONObject> {
    public GetDeliverAddrRequest(DeliverAddrParams params, RequestListener<DeliverAddrInfo, JSONObject> listener) {
        super(params, listener);
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // new String decodes with the platform's default charset.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // Null when the body parses to null; only "data" becomes DeliverAddrInfo, other fields are
        // dropped.
        return json == null ? null : JSONObject.parseObject(json.getString("data"), DeliverAddrInfo.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // On failure the listener gets "data" as a raw JSONObject, not DeliverAddrInfo.
        return json == null ? null : json.getJSONObject("data");
    }
}
