/*
 * Declares a channel that opens, subscribes targets, enables or disables them, links parent and
 * child targets, and takes a listener.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface Channel {

    void open();

    void subscribe(@NonNull Target2 target);

    void setEnabled(@NonNull Target2 target, boolean enabled);

    void link(@NonNull Target2 parent, @NonNull Target2 child, boolean bindChild);

    void setChannelListener(ChannelListener channelListener);

}
