package unnamed;

import com.taobao.taobao.scancode.v2.result.MaType;

/**
 * A 4G code: its text is the address the code's message is fetched from.
 */
public class TbOpenResult extends MaResult {
    /**
     * The scanned text is kept as the code, and getRequestUrl returns it.
     */
    public TbOpenResult(String text) {
        super(MaType.TB_4G, text);
    }

    public String getRequestUrl() {
        return getCode();
    }
}
