package unnamed;

import com.alibaba.triver.kit.api.model.BaseRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of the user's delivery addresses. The tree names no API for it, so it is sent without one and the gateway
 * answers it "unavailable".
 */
public class DeliverAddrListParams extends BaseRequest2 {
    public int pageSize;
    public int bizType;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", pageSize);
        params.put("bizType", bizType);
        return params;
    }
}
