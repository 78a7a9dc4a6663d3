package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The e-business request that adds items to the cart: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a String.
 */
public class aom extends ConfigRequest<String, String> {
    public aom(aon params, asz<String, String> listener) {
        super(params, listener);
    }

    public void a() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        return data(responseData);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        return data(responseData);
    }

    private static String data(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : json.getString("data");
    }
}
