package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the address at a point, or the one with the given id. It goes to the gateway without an API name.
 */
public class DeliverAddrParams extends BaseNetworkRequest {
    public double latitude;
    public double longitude;
    public long addressId;

    @Override
    public Map<String, Object> toParams() {
        // All three are always sent, so a lookup by point still carries addressId 0.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("addressId", addressId);
        return params;
    }
}
