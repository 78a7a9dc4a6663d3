/*
 * Holds a code's kind and its text, both fixed once the object is made.
 */
package unnamed;

import com.taobao.taobao.scancode.v2.result.MaType;

/**
 * A decoded code: its kind and its text.
 */
public class MaResult {
    private final MaType type;
    private final String text;

    public MaResult(MaType type, String text) {
        this.type = type;
        this.text = text;
    }

    public MaType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the same value as getText; both names read the one text field.
     */
    public String getCode() {
        return text;
    }
}
