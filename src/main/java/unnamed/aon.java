package unnamed;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the items to add to the cart (a: item ids joined by ",") with their extras (b). It goes to the gateway without an API name.
 */
public class aon extends BaseNetworkRequest {
    public String a;
    public String b;

    @Override
    public Map<String, Object> toParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both keys are always put, even when a or b is null, because HashMap accepts null values.
        params.put("itemIds", a);
        params.put("exts", b);
        return params;
    }
}
