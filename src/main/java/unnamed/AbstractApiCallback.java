package unnamed;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * A request callback whose subclasses override only the outcomes they care about.
 */
public abstract class AbstractApiCallback implements MtopResponseCallback {
    /**
     * Empty by default, so an outcome a subclass does not override is silently dropped.
     */
    @Override
    public void onSuccess(int requestType, Object data, Object... args) {
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
    }
}
