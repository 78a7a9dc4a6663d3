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

public class BitmapUtils {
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

    float factor = 1.0f / 4;
    float l = (baseWidth - baseWidth * factor) / 2;
    float t = (baseHeight - baseWidth * factor) / 2;
    float r = l + baseWidth * factor;
    float b = t + baseWidth * factor;

    Bitmap result = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(base, 0, 0, null);
      canvas.drawRoundRect(new RectF(l - 3.0f, t - 3.0f, r + 3.0f, b + 3.0f), 16.0F, 16.0F, bkgPaint);
      Bitmap b2 = scaleRounded(overlay, (int) (baseWidth * factor), (int)(baseWidth * factor), 16);
      if (b2 == null) {
        return base;
      }
      canvas.drawBitmap(b2, l, t, imgPaint);
    } catch (Exception e) {
      e.getStackTrace();
      if (result != null) {
        result = null;
      }
    }
    return result;
  }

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
      if (!scaledSrcBmp.equals(bmp)) {
      } else {
        if (!bmp.isRecycled()) {
          bmp.recycle();
        }
      }
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, dstWidth, dstHeight);
      RectF rectF = new RectF(rect);
      canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(scaledSrcBmp, 0.0F, 0.0F, paint);
    } catch (Exception e) {
      dstBmp = null;
    }
    return dstBmp;
  }
}
