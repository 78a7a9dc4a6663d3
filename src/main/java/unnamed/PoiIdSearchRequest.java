package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.PoiIdSearchRspData;

/**
 * Sends PoiIdSearchParams through the network proxy; the listener gets the answer's "data" as PoiIdSearchRspData,
 * or on failure the error and the answer's "data" object.
 */
public class PoiIdSearchRequest extends ConfigRequest<PoiIdSearchRspData, JSONObject> {
    public PoiIdSearchRequest(PoiIdSearchParams params, MtopRequestListener<PoiIdSearchRspData, JSONObject> listener) {
        super(params, listener);
    }

    public void execute() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // new String decodes the body with the platform default charset, which is UTF-8 on
        // Android.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // The "data" field is read as a string and parsed again into the typed model; a body that
        // parses to null gives a null result.
        return json == null ? null : JSONObject.parseObject(json.getString("data"), PoiIdSearchRspData.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : json.getJSONObject("data");
    }
}
