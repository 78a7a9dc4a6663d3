package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.feedback.CunFeedBackActivator;

import java.util.Map;

/**
 * A page's feedback (JSON) as the feedback API's parameters: the device facts, the product id, then the
 * page's own fields.
 */
public class FeedbackParamConverter {

    public static Map<String, Object> fromJson(JSONObject params) {
        Map<String, Object> feedback = FeedbackInfoBuilder.getInstance().build();
        // The product id as it stands on the activator at the time of the call.
        feedback.put("productId", CunFeedBackActivator.productId);
        // Added last, so a page field with the same key, productId included, replaces the device
        // fact.
        feedback.putAll(params);
        return feedback;
    }
}
