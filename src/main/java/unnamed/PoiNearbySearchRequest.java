package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.PoiNearbyRspData;

/**
 * Sends PoiNearbySearchParams through the network proxy; the listener gets the answer's "data" as PoiNearbyRspData,
 * or on failure the error and the answer's "data" object.
 */
public class PoiNearbySearchRequest extends ConfigRequest<PoiNearbyRspData, JSONObject> {
    public PoiNearbySearchRequest(PoiNearbySearchParams params, RequestListener<PoiNearbyRspData, JSONObject> listener) {
        super(params, listener);
    }

    public void execute() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : JSONObject.parseObject(json.getString("data"), PoiNearbyRspData.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : json.getJSONObject("data");
    }
}
