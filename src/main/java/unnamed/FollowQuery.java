package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

/**
 * A follow query of a mini program through the follow service: its answer (true when the service
 * did it or, for the status, when the app is followed) or its error reaches the listener.
 */
abstract class FollowQuery implements IFollowProxy.FollowCallback<Object> {
    protected final FeatureKey key;
    private final ValueListener<Boolean, Boolean> listener;

    FollowQuery(FeatureKey key, ValueListener<Boolean, Boolean> listener) {
        this.key = key;
        this.listener = listener;
    }

    public void execute() {
        IFollowProxy proxy = RVProxy.get(IFollowProxy.class);
        // With no follow service the listener hears error "NO_SERVICE" and run is never called.
        if (proxy == null) {
            onFailure("NO_SERVICE", "no follow service");
            return;
        }
        run(proxy);
    }

    abstract void run(IFollowProxy proxy);

    @Override
    public void onSuccess(Object result) {
        // A result that is not a Boolean, null included, counts as true.
        listener.onResult(result instanceof Boolean ? (Boolean) result : Boolean.TRUE);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // The third argument is always null here.
        listener.onError(errorCode, errorMessage, null);
    }
}
