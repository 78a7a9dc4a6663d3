/*
 * Opens the device's SMS app from a bridge call: it builds an sms: URI from the optional number
 * and body, wraps it in a view intent, and starts it from the environment's top activity when some
 * installed activity can handle it. The call answers INVALID_PARAM when the URI cannot be parsed,
 * UNKNOWN_ERROR when nothing resolves the intent, and SUCCESS otherwise.
 */
package com.alibaba.triver.basic.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import com.taobao.cun.util.UriUtils;

public class PhoneBridgeExtension implements BridgeExtension {
    private static final String TAG = PhoneBridgeExtension.class.getName();

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.NORMAL)
    public BridgeResponse sendSMS(@BindingApiContext ApiContext context, @BindingParam(value = "mobile") String mobile,
                                  @BindingParam(value = "content") String content) {
        // Each part is percent-encoded on its own so characters such as '?' or '&' in the number
        // or text cannot break the URI. For example, mobile "123" and content "hi there" give
        // "sms:123?body=hi%20there", and an empty mobile with no content leaves just "sms:".
        String smsUri = "sms:";
        smsUri += TextUtils.isEmpty(mobile) ? "" : Uri.encode(mobile);

        if (!TextUtils.isEmpty(content)) {
            smsUri += "?body=" + Uri.encode(content);
        }

        Uri uri = UriUtils.parseUri(smsUri);
        if (uri == null) {
            return BridgeResponse.INVALID_PARAM;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        PackageManager pm = environmentService.getApplicationContext().getPackageManager();
        // resolveActivity returns null when no installed app handles this sms: view intent, and
        // that case is reported as UNKNOWN_ERROR instead of starting anything.
        if (intent.resolveActivity(pm) != null) {
            startActivitySafely(environmentService.getTopActivity().get(), intent);
            return BridgeResponse.SUCCESS;
        }
        return BridgeResponse.UNKNOWN_ERROR;
    }

    /**
     * Does nothing when either argument is null, and logs any exception from startActivity instead
     * of rethrowing it, so a missing top activity or a failed launch never reaches the bridge
     * caller.
     */
    private static void startActivitySafely(Activity activity, Intent intent) {
        if (intent == null || activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            RVLogger.e(TAG, "startActivity exception", e);
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
