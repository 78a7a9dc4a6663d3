package unnamed;

import com.taobao.taobao.scancode.v2.result.MaType;

/**
 * A code read from a picture (the album) rather than from the camera.
 */
public class DecodeResult extends MaResult {
    /**
     * The type and text are kept exactly as for a camera read.
     */
    public DecodeResult(MaType type, String text) {
        super(type, text);
    }
}
