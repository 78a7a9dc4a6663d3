package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the places near a point. It goes to the gateway without an API name.
 */
public class PoiNearbySearchParams extends BaseNetworkRequest {
    public long pageSize;
    public double latitude;
    public double longitude;
    public boolean needDetail;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageSize", pageSize);
        // Unset coordinates go out as 0.0, 0.0, which is a real point, so both must be set before
        // sending.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("needDetail", needDetail);
        return params;
    }
}
