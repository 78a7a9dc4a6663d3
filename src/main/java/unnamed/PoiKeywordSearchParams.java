package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of the places a keyword finds in a city. It goes to the gateway without an API name.
 */
public class PoiKeywordSearchParams extends BaseNetworkRequest {
    public String keywords;
    public int pageSize;
    public int pageNo;
    public String city;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keywords", keywords);
        // pageSize and pageNo default to 0 when never set, and are then sent as 0, not omitted.
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        params.put("city", city);
        return params;
    }
}
