package unnamed;

import com.taobao.taobao.scancode.gateway.util.ScancodeController;

/**
 * Makes the scan screen's decode flows: the camera preview's and the album's.
 */
public class DecodeFlowFactory {
    /**
     * The controller is not used; every preview flow has the key "preview".
     */
    public static DecodeFlow createPreviewFlow(ScancodeController controller, DecodeResultHandler handler) {
        return new DecodeFlow("preview", handler);
    }

    /**
     * Returns the given flow as it is.
     */
    public static AlbumDecodeFlow createAlbumFlow(ScancodeController controller, AlbumDecodeFlow flow) {
        return flow;
    }
}
