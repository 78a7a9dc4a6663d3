/*
 * Asks the follow proxy for the follow status of the mini program with key.id, passing itself as
 * the listener that gets the answer.
 */
package unnamed;

import com.alibaba.triver.kit.api.proxy.IFollowProxy;

/** Whether the mini program is followed. */
public class EnabledQuery extends FollowQuery {
    public EnabledQuery(FeatureKey key, ValueListener<Boolean, Boolean> listener) {
        super(key, listener);
    }

    @Override
    void run(IFollowProxy proxy) {
        proxy.checkFollowStatus(key.id, this);
    }
}
