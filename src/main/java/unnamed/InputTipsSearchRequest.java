package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.InputTipsSearchRspData;

/**
 * Sends InputTipsSearchParams through the network proxy; the listener gets the answer's "data" as InputTipsSearchRspData,
 * or on failure the error and the answer's "data" object.
 */
public class InputTipsSearchRequest extends ConfigRequest<InputTipsSearchRspData, JSONObject> {
    public InputTipsSearchRequest(InputTipsSearchParams params, MtopRequestListener<InputTipsSearchRspData, JSONObject> listener) {
        super(params, listener);
    }

    public void execute() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // Decoded with the platform default charset, which is UTF-8 on Android.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // A body that parses to null gives null rather than a response object.
        return json == null ? null : JSONObject.parseObject(json.getString("data"), InputTipsSearchRspData.class);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        // On failure the listener gets the raw "data" object, not a parsed response.
        return json == null ? null : json.getJSONObject("data");
    }
}
