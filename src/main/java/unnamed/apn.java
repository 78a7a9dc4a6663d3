package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the shop to unfollow. It goes to the gateway without an API name.
 */
public class apn extends BaseNetworkRequest {
    public String shopId;

    public apn(String shopId) {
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
