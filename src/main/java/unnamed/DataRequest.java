package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

/**
 * A ConfigRequest whose listener gets the answer's "data" as a String or a Boolean, on success and on failure alike.
 */
public class DataRequest<T> extends ConfigRequest<T, T> {
    private final Class<T> type;

    public DataRequest(BaseNetworkRequest params, RequestListener<T, T> listener, Class<T> type) {
        super(params, listener);
        this.type = type;
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        return data(responseData);
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        return data(responseData);
    }

    /**
     * A body that parses to null gives null instead of a value.
     */
    private T data(byte[] responseData) {
        JSONObject json = JSONObject.parseObject(new String(responseData));
        if (json == null) {
            return null;
        }
        // T must be Boolean or String: any other type fails the cast whenever "data" is present.
        return type.cast(type == Boolean.class ? json.getBoolean("data") : json.getString("data"));
    }
}
