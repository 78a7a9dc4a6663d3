package com.taobao.cun.bundle.foundation.feedback;

import android.support.annotation.Keep;

import unnamed.BridgeAction;
import unnamed.BridgeContext;
import unnamed.BridgeParams;
import unnamed.FeedbackService;
import unnamed.ServiceRegistry;

@Keep
public class CunFeedbackAction {

    @Keep
    @BridgeAction(b = "feedback/clearall")
    public void clearAll(BridgeParams params, BridgeContext context) {
        // Assumes the feedback bundle has started; after selfStop the lookup may give nothing and
        // clear() would fail.
        FeedbackService feedbackService = ServiceRegistry.get(FeedbackService.class);
        feedbackService.clear();
    }
}
