package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for input tips for the text typed so far, near a point in a city. It goes to the gateway without an API name.
 */
public class InputTipsSearchParams extends BaseNetworkRequest {
    public String keywords;
    public String city;
    public double longitude;
    public double latitude;

    @Override
    public Map<String, Object> toParams() {
        // All four keys are always sent: a null keywords or city goes as a null value, unset
        // coordinates as 0.0.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keywords", keywords);
        params.put("city", city);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        return params;
    }
}
