/*
 * Handles the reply to the share-password request. A non-empty password is stored in the share
 * service and then passed with its link to the listener; otherwise the listener gets a failure.
 * Both outcomes also update the trace session under the shareUrlPassword key.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.pattern.sharepassword.mtop.GenPasswordData;
import com.taobao.cun.bundle.share.pattern.sharepassword.mtop.GenPasswordResponse;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.StringUtils;

public final class GenPasswordCallback extends AbstractApiCallback {
    /**
     * Listener told the outcome; it must be non-null, since every path below calls it.
     */
    public final TaoPasswordCreator.PasswordCreateListener callback;
    public GenPasswordCallback(TaoPasswordCreator.PasswordCreateListener callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(int requestType, @NonNull Object response, Object... args) {
        super.onSuccess(requestType, response, args);
        // The response is assumed to be a GenPasswordResponse; any other type throws
        // ClassCastException here.
        GenPasswordResponse t = (GenPasswordResponse)response;
        final GenPasswordData data = t.getData();
        if (data == null || !StringUtils.isNotEmpty(data.getContent())) {
            callback.onFailure("");
        } else {
            // Stored before notifying the listener, so code the listener runs can already read the
            // password from the share service.
            BundlePlatform.getService(ShareService.class).setPassword(data.getContent());
            callback.onSuccess(data.getContent(), data.getUrl());
        }
        BundlePlatform.getService(TraceApi.class).updateSessionProperty(TaoPasswordCreator.TRACE_PAGE, "shareUrlPassword");
    }
    @Override
    public void onFailure(int requestType, ResponseMessage errCodeMsg) {
        super.onFailure(requestType, errCodeMsg);
        callback.onFailure("");
        BundlePlatform.getService(TraceApi.class).recordFailure(TaoPasswordCreator.TRACE_PAGE, "shareUrlPassword",
                errCodeMsg.genMessage(),
                errCodeMsg.getRetMsg(), errCodeMsg.getRetCode());
    }
}
