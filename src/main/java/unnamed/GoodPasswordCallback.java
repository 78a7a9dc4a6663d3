/*
 * Handles the reply to the item spread-URL request and chains it into a share-password request.
 * The returned short URL, or the full URL when no short one exists, goes to
 * TaoPasswordCreator.genSharePassword along with the stored values. The same listener then
 * receives the final password result, or a failure when the reply has no model or the request
 * fails.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.pattern.sharepassword.mtop.GoodPasswordResponse;
import com.taobao.cun.util.StringUtils;

public final class GoodPasswordCallback extends AbstractApiCallback {
    /**
     * Title, content and image URL are held only to forward them to the second request.
     */
    public final String title;
    public final String content;
    public final String imageUrl;
    public final TaoPasswordCreator.PasswordCreateListener callback;
    public GoodPasswordCallback(String title, String content, String imageUrl, TaoPasswordCreator.PasswordCreateListener callback) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int requestType, @NonNull Object response, Object... args) {
        super.onSuccess(requestType, response, args);
        GoodPasswordResponse t = (GoodPasswordResponse)response;
        // A missing data or model counts as failure; the listener is told directly because no
        // second request is made.
        if (t.getData() != null && t.getData().getModel() != null) {
            // prefer the short URL when the server provides one
            TaoPasswordCreator.genSharePassword(StringUtils.isNotEmpty(t.getData().getModel().getShortURL())
                    ? t.getData().getModel().getShortURL() : t.getData().getModel().getUrl(), "other", title, content, imageUrl, callback);
        } else {
            callback.onFailure("");
        }
        BundlePlatform.getService(TraceApi.class).updateSessionProperty(TaoPasswordCreator.TRACE_PAGE, "shareGoodPassword");
    }
    @Override
    public void onFailure(int requestType, ResponseMessage errCodeMsg) {
        super.onFailure(requestType, errCodeMsg);
        super.onFailure(requestType, errCodeMsg);
        callback.onFailure("");
        // Failure details from the response message go to the trace service under the
        // shareGoodPassword key.
        BundlePlatform.getService(TraceApi.class).recordFailure(TaoPasswordCreator.TRACE_PAGE,
                "shareGoodPassword",
                errCodeMsg.genMessage(),
                errCodeMsg.getRetMsg(), errCodeMsg.getRetCode());
    }
}
