package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the shop whose follow state is asked. It goes to the gateway without an API name.
 */
public class aor extends BaseNetworkRequest {
    public String shopId;

    public aor(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // HashMap accepts null values, so a null shopId is still sent under its key rather than
        // dropped.
        params.put("shopId", shopId);
        return params;
    }
}
