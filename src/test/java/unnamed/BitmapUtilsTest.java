/*
 * Checks BitmapUtils on bitmaps made in memory: circle cropping to the shorter side, overlaying a
 * logo onto a base, and scaling to an exact size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share logo treatment and the scan-ray scaling, both halves of BitmapUtils in one class. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void cropCircleMakesASquareOnTheShorterSide() {
        // A 200×100 logo gives a 100×100 result, a square on the shorter side.
        Bitmap logo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap cropped = BitmapUtils.cropCircle(logo);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // Null input gives null instead of throwing.
        assertNull(BitmapUtils.cropCircle(null));
    }

    @Test
    public void overlayRoundedKeepsTheBaseWithoutAnOverlay() {
        Bitmap base = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        // Without an overlay the very same base instance comes back; with a 40×40 overlay the
        // result keeps the base's width of 80.
        assertSame(base, BitmapUtils.overlayRounded(base, null));
        Bitmap withLogo = BitmapUtils.overlayRounded(base, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        assertEquals(80, withLogo.getWidth());
    }

    @Test
    public void scaleBitmapGivesTheAskedSize() {
        // 10×4 becomes exactly 30×2, so the aspect ratio is not kept.
        Bitmap ray = BitmapUtils.scaleBitmap(Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888), 30, 2);
        assertEquals(30, ray.getWidth());
        assertEquals(2, ray.getHeight());
    }
}
