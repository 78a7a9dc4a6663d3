/*
 * The follow step of FollowQuery asks the follow proxy to follow key.id, passing null as the
 * second argument and itself as the callback.
 */
package unnamed;

import com.alibaba.triver.kit.api.proxy.IFollowProxy;

/** Follows the mini program. */
public class AllowedQuery extends FollowQuery {
    public AllowedQuery(FeatureKey key, ValueListener<Boolean, Boolean> listener) {
        super(key, listener);
    }

    @Override
    void run(IFollowProxy proxy) {
        proxy.doFollow(key.id, null, this);
    }
}
