/*
 * Carries an integer type as a message on the common_account_message topic, and reports thread
 * mode 2 to the framework through ThreadModeAware. The type is fixed when the message is built,
 * and the STATE constants supply the values 0 to 4 that a caller can pass. When $ipChange is set,
 * both getters return what its dispatch yields instead.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.ThreadModeAware;

@MessageTopic(name = "common_account_message")
public class CommonAccountMessage implements ThreadModeAware {

    public static transient volatile IpChange $ipChange;

    public static final int STATE_IDLE = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_SUCCESS = 2;

    public static final int STATE_FAILED = 3;

    public static final int STATE_CANCELLED = 4;

    private int type;

    /**
     * Leaves type at its default of 0.
     */
    private CommonAccountMessage() {
    }

    public CommonAccountMessage(int type) {
        this.type = type;
    }

    public int getType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return type;
    }

    @Override
    public int getThreadMode() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getThreadMode.()I",
                    new Object[]{this})).intValue();
        }

        return 2;
    }
}
