/*
 * A FollowQuery whose run step calls unFollow on the proxy for the key's id, passing itself as the
 * listener.
 */
package unnamed;

import com.alibaba.triver.kit.api.proxy.IFollowProxy;

/** Stops following the mini program. */
public class SupportedQuery extends FollowQuery {
    public SupportedQuery(FeatureKey key, ValueListener<Boolean, Boolean> listener) {
        super(key, listener);
    }

    @Override
    void run(IFollowProxy proxy) {
        proxy.unFollow(key.id, null, this);
    }
}
