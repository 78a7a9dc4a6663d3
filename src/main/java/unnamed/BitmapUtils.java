/*
 * Decodes images at reduced resolution, encodes bitmaps as JPEG and Base64, and builds
 * rounded-corner compositions. Each decode helper reads the bounds first, picks a power-of-two
 * sample size, then decodes again with those options. cropCircle and overlayRounded paint onto a
 * new ARGB_8888 canvas and get the pasted picture from scaleRounded, falling back to a source
 * bitmap when it returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import com.taobao.cun.util.CunLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;

/**
 * utils for bitmap
 */
public class BitmapUtils {

    /**
     * Returns the largest power of two that still keeps both halved dimensions at or above the
     * request, using outWidth and outHeight from a bounds-only decode. For a 4000x3000 image and a
     * 1000x750 request, the halves are 2000 and 1500: 1 becomes 2, then 4, and 1500/4 = 375 < 750
     * stops the loop, so 4 gives a 1000x750 decode. An image already within the request keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options opt, int reqWidth,
                                            int reqHeight) {
        // Raw height and width of image
        int height = opt.outHeight;
        int width = opt.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Works from the file length in bytes, not from pixel sizes: each doubling of the sample size
     * counts as dividing the data by four, since both sides halve. For 5,000,000 bytes and a
     * 1,000,000 target, the size goes to 2 with 1,250,000 left, then to 4 with 312,500 left, so 4
     * is returned.
     */
    private static int calculateSampleSizeForLength(long length, int targetLength) {
        int sampleSize = 1;

        while (length > targetLength) {
            sampleSize *= 2;
            length /= 4;
        }

        return sampleSize;
    }

    /**
     * The first call only fills the size fields. The flag must be set back to false before the
     * second call, or it would return no pixels. A sample size of 1 decodes with default options.
     */
    public static Bitmap decodeSampledFile(String file, int reqWidth, int reqHeight) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opt);

        opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        if (opt.inSampleSize <= 1) {
            return BitmapFactory.decodeFile(file);
        } else {
            return BitmapFactory.decodeFile(file, opt);
        }
    }

    /**
     * Returns null for a missing path; otherwise samples down by file length against targetLength.
     */
    public static Bitmap decodeFileWithLength(String file, int targetLength) {
        final File f = new File(file);
        if (!f.exists()) {
            return null;
        }

        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opt);

        opt.inSampleSize = BitmapUtils.calculateSampleSizeForLength(f.length(), targetLength);
        CunLogger.debug("saveWaterMaskPhotoFile", "inSampleSize: " + opt.inSampleSize);
        opt.inJustDecodeBounds = false;
        if (opt.inSampleSize <= 1) {
            return BitmapFactory.decodeFile(file);
        } else {
            return BitmapFactory.decodeFile(file, opt);
        }
    }

    /**
     * Complement decodeSampleFile
     */
    public static Bitmap decodeSampledDescriptor(FileDescriptor descriptor, int reqWidth,
                                                 int reqHeight) {
        // Same two-pass decode as decodeSampledFile, reading the same descriptor in both passes.
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(descriptor, null, opt);
        opt.inSampleSize = BitmapUtils.calculateInSampleSize(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        if (opt.inSampleSize <= 1) {
            return BitmapFactory.decodeFileDescriptor(descriptor);
        } else {
            return BitmapFactory.decodeFileDescriptor(descriptor, null, opt);
        }
    }

    /**
     * Compresses the sampled bitmap as JPEG at quality 40; with Base64.DEFAULT the text contains
     * line breaks.
     */
    public static String encodeFileToBase64(String file, int reqWidth, int reqHeight) {
        final Bitmap bitmap = decodeSampledFile(file, reqWidth, reqHeight);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);

        final String base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        return base64;
    }

    /**
     * Takes ownership of os: the finally block closes it whether or not the write succeeds, and
     * I/O errors are printed rather than rethrown.
     */
    public static void writeBitmap(OutputStream os, Bitmap bitmap, int quality) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        final byte[] bytes = stream.toByteArray();

        try {
            os.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);

        final String base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        return base64;
    }

    /** Scales the bitmap to the given size. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

  /**
   * Builds a square whose side is min(width, height), with a white background and 16-pixel
   * corners, and pastes the source 3 pixels in, leaving a white frame. For a 300x200 source the
   * result is 200x200, and the picture is scaled by width to 194 pixels across.
   */
  public static Bitmap cropCircle(final Bitmap src) {
    if (src == null) {
      return null;
    }
    Bitmap scaledSrcBmp = null;
    Paint bkgPaint = new Paint();
    bkgPaint.setColor(Color.WHITE);
    bkgPaint.setAntiAlias(true);
    Paint imgPaint = new Paint();
    imgPaint.setAntiAlias(true);
    int srcWidth = src.getWidth();
    int srcHeight = src.getHeight();
    int diameter = srcWidth > srcHeight ? srcHeight : srcWidth;
    Bitmap result = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(result);
      canvas.drawRoundRect(new RectF(0.0F, 0.0F, (float) diameter, (float) diameter), 16.0F, 16.0F, bkgPaint);
      scaledSrcBmp = scaleRounded(src, diameter - 6, diameter - 6, 16);
      // If the rounded copy fails, the source itself is returned, not the partly drawn result.
      if (scaledSrcBmp == null) {
        return src;
      }
      canvas.drawBitmap(scaledSrcBmp, 3.0F, 3.0F, imgPaint);
    } catch (Exception e) {
      e.getStackTrace();
      if (result != null) {
        result = null;
      }
    }
    return result;
  }

  /**
   * 给base图加一个圆角的overlay图
   */
  public static Bitmap overlayRounded(final Bitmap base, final Bitmap overlay) {
    // A null or empty base yields null. A null or empty overlay returns base itself, not a copy.
    if (base == null) {
      return null;
    }
    if (overlay == null) {
      return base;
    }
    int baseWidth = base.getWidth();
    int baseHeight = base.getHeight();
    int overlayWidth = overlay.getWidth();
    int overlayHeight = overlay.getHeight();

    if (baseWidth == 0 || baseHeight == 0) {
      return null;
    }
    if (overlayWidth == 0 || overlayHeight == 0) {
      return base;
    }

    Paint bkgPaint = new Paint();
    Paint imgPaint = new Paint();
    bkgPaint.setColor(Color.WHITE);

    // The overlay is a centred square one quarter of the base width. The vertical offset also uses
    // the width, so the square is kept. For a 400x600 base: side 100, l 150, t 250, r 250, b 350.
    float factor = 1.0f / 4;
    float l = (baseWidth - baseWidth * factor) / 2;
    float t = (baseHeight - baseWidth * factor) / 2;
    float r = l + baseWidth * factor;
    float b = t + baseWidth * factor;

    Bitmap result = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(base, 0, 0, null);
      // The white rounded rectangle is 3 pixels larger on each side, so it shows as a frame around
      // the overlay.
      canvas.drawRoundRect(new RectF(l - 3.0f, t - 3.0f, r + 3.0f, b + 3.0f), 16.0F, 16.0F, bkgPaint);
      Bitmap scaledOverlay = scaleRounded(overlay, (int) (baseWidth * factor), (int)(baseWidth * factor), 16);
      if (scaledOverlay == null) {
        return base;
      }
      canvas.drawBitmap(scaledOverlay, l, t, imgPaint);
    } catch (Exception e) {
      e.getStackTrace();
      if (result != null) {
        result = null;
      }
    }
    return result;
  }

  /**
   * Scales bmp by dstWidth / srcWidth on both axes. It then draws an opaque rounded rectangle as a
   * mask, and SRC_IN keeps bitmap pixels only where the mask covers, so the corners stay
   * transparent. Height is not fitted separately. Any exception returns null.
   */
  public static Bitmap scaleRounded(final Bitmap bmp, final int dstWidth, final int dstHeight, final int radius) {
    Bitmap dstBmp = null;
    try {
      int srcWidth = bmp.getWidth();
      int srcHeight = bmp.getHeight();
      float factor = (float)dstWidth / srcWidth;
      Matrix factorMat = new Matrix();
      factorMat.postScale(factor, factor);
      dstBmp = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(dstBmp);
      Bitmap scaledSrcBmp = Bitmap.createBitmap(bmp, 0, 0, srcWidth, srcHeight, factorMat, true);
      if (scaledSrcBmp == null) {
        return null;
      }
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, dstWidth, dstHeight);
      RectF rectF = new RectF(rect);
      canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(scaledSrcBmp, 0.0F, 0.0F, paint);
      // createBitmap can return the source itself when no scaling applies, so only a separate
      // intermediate copy is recycled.
      if (scaledSrcBmp != bmp) {
        if (!scaledSrcBmp.isRecycled()) {
          scaledSrcBmp.recycle();
        }
      }
    } catch (Exception e) {
      dstBmp = null;
    }
    return dstBmp;
  }
}
