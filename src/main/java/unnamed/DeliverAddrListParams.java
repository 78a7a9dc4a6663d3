package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of the user's delivery addresses. It goes to the gateway without an API name.
 */
public class DeliverAddrListParams extends BaseNetworkRequest {
    public int pageSize;
    public int bizType;

    @Override
    public Map<String, Object> toParams() {
        // Both fields are always sent, as 0 when unset.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", pageSize);
        params.put("bizType", bizType);
        return params;
    }
}
