package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The e-business request that collects an item: a() sends it through the network proxy, and the listener
 * gets the answer's "data" as a Boolean.
 */
public class aos extends ConfigRequest<Boolean, Boolean> {
    public aos(aot params, asz<Boolean, Boolean> listener) {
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

    private static Boolean data(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        return json == null ? null : json.getBoolean("data");
    }
}
