/*
 * Route action for the feedback/clearall key. It looks up the FeedbackService registered by
 * CunFeedBackActivator and calls clear(), ignoring the request and result objects.
 */
package com.taobao.cun.bundle.foundation.feedback;

import android.support.annotation.Keep;

import unnamed.ApiDescriptor;
import unnamed.FeedbackService;
import unnamed.RouteRequest;
import unnamed.RouteResult;
import unnamed.ServiceRegistry;

@Keep
public class CunFeedbackAction {

    @Keep
    @ApiDescriptor(key = "feedback/clearall")
    public void clearAll(RouteRequest params, RouteResult context) {
        FeedbackService feedbackService = ServiceRegistry.get(FeedbackService.class);
        feedbackService.clear();
    }
}
