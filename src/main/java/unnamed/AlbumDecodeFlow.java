package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.taobao.taobao.scancode.gateway.util.ScancodeController;

/**
 * Reads a code from a picture of the album (any kind of code); what it reads goes to the scan
 * screen's handler like a code from the camera.
 */
public class AlbumDecodeFlow extends DecodeFlow {
    public PreviewController viewController;

    public AlbumDecodeFlow(ScancodeController controller, FragmentActivity activity, Intent targetIntent,
                           boolean finishWhileExit) {
        // The controller, activity, intent and exit flag are not kept, and viewController stays
        // null until set.
        super("album", null);
    }

    /** The code in the picture at the input's path, or null. */
    public DecodeResult decodeImage(DecodeInput input) {
        Bitmap bitmap = BitmapFactory.decodeFile(input.getPath());
        // A missing or unreadable file gives a null bitmap, hence no result.
        if (bitmap == null) {
            return null;
        }
        // One int per pixel, so a 1000x1000 picture takes 4 MB.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Result result = read(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels), null);
        return result == null ? null : (DecodeResult) toMaResult(result, true);
    }
}
