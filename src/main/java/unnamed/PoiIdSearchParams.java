package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the place with a tip's id. It goes to the gateway without an API name.
 */
public class PoiIdSearchParams extends BaseNetworkRequest {
    public String id;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A null id is sent as a null value; the key is never left out.
        params.put("id", id);
        return params;
    }
}
