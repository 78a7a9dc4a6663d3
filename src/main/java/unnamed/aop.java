package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the item whose collect state is asked. It goes to the gateway without an API name.
 */
public class aop extends BaseNetworkRequest {
    public String itemId;

    public aop(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // itemId is read when toParams runs, so changing the public field after construction
        // changes the request.
        params.put("itemId", itemId);
        return params;
    }
}
