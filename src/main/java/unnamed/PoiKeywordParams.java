package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a page of the places a keyword finds in a city. It goes to the gateway without an API name.
 */
public class PoiKeywordParams extends BaseNetworkRequest {
    public String city;
    public String keyword;
    public int page;
    public long pageSize;
    public boolean needDetail;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city", city);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Unset fields go out as their defaults: page 0, pageSize 0, needDetail false, and null
        // city and keyword.
        params.put("needDetail", needDetail);
        return params;
    }
}
