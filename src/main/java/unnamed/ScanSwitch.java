package unnamed;

/**
 * The scan gateway's switches (config group android_scancode_switch, "true" turns one on): kinds of
 * code left out, the lottery and object detection closed, the album picture sent to image search.
 */
public class ScanSwitch {
    private static boolean on(String key) {
        // Only the exact lowercase "true" turns a switch on; "TRUE", " true" or a missing key,
        // which yields "false", leave it off. Nothing is cached here: each call reads the value
        // again through getValue.
        return "true".equals(RemoteConfig.instance().getValue("android_scancode_switch", key, "false"));
    }

    public static boolean isProductDisabled() {
        return on("disable_product");
    }

    public static boolean isMedicineDisabled() {
        return on("disable_medicine");
    }

    public static boolean isAntiFakeDisabled() {
        return on("disable_anti_fake");
    }

    public static boolean isTb4gDisabled() {
        return on("disable_tb4g");
    }

    public static boolean isDmDisabled() {
        return on("disable_dm");
    }

    public static boolean isGen3Disabled() {
        return on("disable_gen3");
    }

    public static boolean isQrDisabled() {
        return on("disable_qr");
    }

    public static boolean isExpressDisabled() {
        return on("disable_express");
    }

    public static boolean isLotteryClosed() {
        return on("close_lottery");
    }

    public static boolean isDetectClosed() {
        return on("close_detect");
    }

    public static boolean isDetectViewDisabled() {
        return on("disable_detect_view");
    }

    public static boolean useImageSearchForAlbum() {
        return on("album_image_search");
    }

    public static boolean skipAlbumDecode() {
        return on("skip_album_decode");
    }
}
