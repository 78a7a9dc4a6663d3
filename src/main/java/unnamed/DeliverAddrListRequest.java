package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.DeliverAddrListRspData;

/**
 * Sends DeliverAddrListParams through the network proxy; the listener gets the answer's "data" as DeliverAddrListRspData,
 * or on failure the error and the answer's "data" object.
 */
public class DeliverAddrListRequest extends ConfigRequest<DeliverAddrListRspData, JSONObject> {
    public DeliverAddrListRequest(DeliverAddrListParams params, MtopRequestListener<DeliverAddrListRspData, JSONObject> listener) {
        super(params, listener);
    }

    public void execute() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // The outer body is parsed first, then its "data" string as DeliverAddrListRspData; a body
        // that parses to null gives null.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : JSONObject.parseObject(json.getString("data"), DeliverAddrListRspData.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // On failure the listener gets the raw "data" object, which may be null.
        return json == null ? null : json.getJSONObject("data");
    }
}
