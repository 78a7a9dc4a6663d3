/*
 * Builds rounded-corner bitmaps on a white backing. toRoundedBitmap crops an avatar to a square
 * white tile with a rounded image inset inside it. addCornerBadge paints a smaller rounded image
 * over the middle of an avatar, on a white pad. Both pass the scale-and-mask step to
 * scaleAndRound, which scales by width, masks with a rounded rectangle and returns null on any
 * exception; both callers treat that null as a cue to return the avatar unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapRoundUtil {

    /**
     * Pixel margin between the white backing and the inset image on each side; it is also how far
     * the white pad reaches beyond the badge.
     */
    private static final int OFFSET = 3;
    /**
     * Badge edge length as a fraction of the avatar's width, so a 200-pixel-wide avatar gets a
     * 50-pixel badge.
     */
    private static final float COMP_BADGE_SCALE_FACTOR = 1 / 4f;

    public static Bitmap toRoundedBitmap(Bitmap avatar) {
        if (avatar == null) {
            return null;
        }

        final Paint baseBorderPaint = new Paint();
        baseBorderPaint.setColor(Color.WHITE);
        baseBorderPaint.setAntiAlias(true);

        final Paint compositePaint = new Paint();
        compositePaint.setAntiAlias(true);

        int width = avatar.getWidth();
        int height = avatar.getHeight();
        // The square output takes the shorter side, e.g. 200x150 gives 150.
        final int imageSize = width > height ? height : width;
        final Bitmap target = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        Bitmap result = null;
        Bitmap scaledBitmap = null;
        try {
            Canvas canvas = new Canvas(target);
            RectF roundRectF = new RectF(0, 0, imageSize, imageSize);

            canvas.drawRoundRect(roundRectF, 16, 16, baseBorderPaint);
            // The inner image leaves OFFSET on both sides: 150 - 6 = 144. A side of 6 or less
            // gives a size of 0 or below, so scaleAndRound returns null and the avatar comes back
            // unchanged.
            int imageRadius = imageSize - OFFSET * 2;
            scaledBitmap = scaleAndRound(avatar, imageRadius, imageRadius, 16);
            if (scaledBitmap == null) {
                // Scaling failure returns the input bitmap, while an exception caught below
                // returns null.
                return avatar;
            }
            // Drawn at (3,3), so a 3-pixel rounded white rim shows around the 144x144 image.
            canvas.drawBitmap(scaledBitmap, OFFSET, OFFSET, compositePaint);
            result = target;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    public static Bitmap addCornerBadge(Bitmap avatar, Bitmap source) {
        if (avatar == null) {
            return null;
        }
        if (source == null) {
            return avatar;
        }

        int backgroundWidth = avatar.getWidth();
        int backgroundHeight = avatar.getHeight();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // An avatar with no area yields null, while an empty source yields the avatar unchanged,
        // matching the null checks above.
        if (backgroundWidth == 0 ||
                backgroundHeight == 0) {
            return null;
        }
        if (sourceWidth == 0 ||
                sourceHeight == 0) {
            return avatar;
        }

        final Paint baseWhiteAreaPaint = new Paint();
        final Paint compositePaint = new Paint();
        baseWhiteAreaPaint.setColor(Color.WHITE);

        // Badge size follows the width only and is centred on both axes: for 200x200, badgeSize is
        // 50, left and top are 75, right and bottom are 125.
        final float badgeSize = backgroundWidth * COMP_BADGE_SCALE_FACTOR;
        final float left = (backgroundWidth - badgeSize) / 2;
        final float top = (backgroundHeight - badgeSize) / 2;
        final float right = left + badgeSize;
        final float bottom = top + badgeSize;

        final Bitmap composite = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        Bitmap result = null;

        try {
            Canvas canvas = new Canvas(composite);
            canvas.drawBitmap(avatar, 0, 0, null);

            // The white pad reaches OFFSET beyond the badge (72 to 128 in the example), so the
            // badge sits on a 3-pixel white rim.
            RectF roundRectF = new RectF(left - OFFSET, top - OFFSET,
                    right + OFFSET, bottom + OFFSET);
            canvas.drawRoundRect(roundRectF, 16, 16, baseWhiteAreaPaint);

            // The float size is truncated for the bitmap, e.g. 50.75 becomes 50, while left and
            // top keep their fractional values.
            Bitmap roundedBitmap = scaleAndRound(source, (int) badgeSize, (int) badgeSize, 16);

            if (roundedBitmap == null) {
                return avatar;
            }
            canvas.drawBitmap(roundedBitmap, left, top, compositePaint);
            result = composite;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }


    /**
     * Returns a targetWidth x targetHeight bitmap holding the source scaled by
     * targetWidth/sourceWidth and clipped to a rounded rectangle with the given corner radius. It
     * returns null if anything throws, such as a null source or a target size of zero or below.
     * The height plays no part in the scale, so when the scaled height is shorter than
     * targetHeight the rest stays transparent.
     */
    public static Bitmap scaleAndRound(Bitmap source, int targetWidth, int targetHeight, int radius) {

        try {

            int sourceWidth = source.getWidth();
            int sourceHeight = source.getHeight();

            Matrix matrix = new Matrix();
            // One factor for both axes keeps the aspect ratio: a 400x300 source scaled to width
            // 144 gives a scale of 0.36 and a 144x108 copy.
            float scale = (float) targetWidth / (float) sourceWidth;
            matrix.postScale(scale, scale);

            Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Bitmap scaleBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
            if (scaleBitmap == null) {
                return null;
            }
            Paint paint = new Paint();
            Rect targetRect = new Rect(0, 0, targetWidth, targetHeight);
            RectF rectF = new RectF(targetRect);

            // Paints the opaque rounded-rectangle mask with the default paint; only its alpha
            // matters for the next step, so it must be drawn first.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // SRC_IN keeps scaled pixels only where the mask is opaque, so the image takes the
            // rounded shape and the corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaleBitmap, 0, 0, paint);
            // createBitmap can return the source object itself when no transform is needed.
            // Recycling it then would destroy the caller's bitmap, so only a separate intermediate
            // copy is freed.
            if (!scaleBitmap.equals(source)) {
                if (!scaleBitmap.isRecycled()) {
                    scaleBitmap.recycle();
                }
            }

            return result;
        } catch (Exception e) {
            return null;
        }

    }
}
