/*
 * Filter hooks for a channel: whether it handles that channel, plus boolean decisions on routing
 * parent and child targets, dispatching a target, and allowing enable changes.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface PacketFilter {

    boolean canHandle(@NonNull Channel channel);

    boolean route(@NonNull Channel channel, @NonNull Target2 parentTarget, @NonNull Target2 childTarget, @NonNull RequestHandler minPriority, boolean linked);

    boolean dispatch(@NonNull Channel channel, @NonNull Target2 target, @NonNull RequestHandler minPriority);

    boolean allow(@NonNull Channel channel, @NonNull Target2 target, boolean enabled);

}
