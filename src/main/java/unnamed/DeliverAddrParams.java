package unnamed;

import com.alibaba.triver.kit.api.model.BaseRequest2;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the address at a point, or the one with the given id. The tree names no API for it, so it is sent without one and the gateway
 * answers it "unavailable".
 */
public class DeliverAddrParams extends BaseRequest2 {
    public double latitude;
    public double longitude;
    public long addressId;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("addressId", addressId);
        return params;
    }
}
