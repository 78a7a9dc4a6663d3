/*
 * Handler on the given looper that starts a focus pass on its AutoFocusHelper for every message,
 * whatever the message holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class FocusHandler extends Handler {

    public final AutoFocusHelper owner;

    public FocusHandler(AutoFocusHelper owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        AutoFocusHelper.triggerFocus(owner);
    }
}
