package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.PoiKeywordRspData;

/**
 * Sends PoiKeywordParams through the network proxy; the listener gets the answer's "data" as PoiKeywordRspData,
 * or on failure the error and the answer's "data" object.
 */
public class PoiKeywordApi extends ConfigRequest<PoiKeywordRspData, JSONObject> {
    public PoiKeywordApi(PoiKeywordParams params, RequestListener<PoiKeywordRspData, JSONObject> listener) {
        super(params, listener);
    }

    public void request() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // The body is decoded with the platform default charset, UTF-8 on Android.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : JSONObject.parseObject(json.getString("data"), PoiKeywordRspData.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // On failure the listener gets the raw "data" object, not a typed model, and null when the
        // body parses to null.
        return json == null ? null : json.getJSONObject("data");
    }
}
