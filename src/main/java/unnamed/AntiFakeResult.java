package unnamed;

import android.text.TextUtils;

import com.taobao.taobao.scancode.v2.result.MaType;

/**
 * An anti-fake code: its link and the extra data (the image part) the code carries beside it.
 */
public class AntiFakeResult extends MaResult {
    /**
     * Fixed at construction.
     */
    private final String extra;

    public AntiFakeResult(MaType type, String text, String extra) {
        super(type, text);
        this.extra = extra;
    }

    public boolean hasExtra() {
        // Null and empty both count as no extra.
        return !TextUtils.isEmpty(extra);
    }

    public String getExtra() {
        return extra;
    }
}
