/*
 * Event carrying an int type, an optional payload and a timestamp that stays -1 unless set; it
 * reports thread mode 2.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public class TaskEvent implements ThreadModeAware {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1 << 0;
    public static final int TYPE_PAYLOAD = 1 << 1;
    /**
     * TYPE_TEXT and TYPE_PAYLOAD are the bits 1 and 2. The value 3 has both bits set, so a mask
     * test for either one also matches it.
     */
    public static final int TYPE_TIMED = 3;

    public int type;
    public Object payload;
    public long timestamp = -1;

    public TaskEvent(int type) {
        this.type = type;
    }

    public TaskEvent(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }
}
