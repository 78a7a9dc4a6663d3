// Stand-in for android-gpuimage's GPUImageView (a GL surface under the view's children showing the filtered
// image): a plain FrameLayout that draws the image itself, under its children, sized to the image's ratio.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws the stored bitmap itself under its children, with no GL surface, and its size follows
 * ratio (width over height); the bitmap is scaled about the centre, and CENTER_CROP fills the view
 * while CENTER_INSIDE fits inside it.
 */
public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap shown;
    private float ratio;
    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // With width 1000, height 800 and ratio 1.5, 1000 / 1.5 is about 667, which is at most
            // 800, so the height becomes 667.
            if (height == 0 || width / ratio <= height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown == null || shown.getWidth() == 0 || shown.getHeight() == 0) {
            return;
        }
        float sx = getWidth() * 1.0f / shown.getWidth();
        float sy = getHeight() * 1.0f / shown.getHeight();
        float scale = scaleType == GPUImage.ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - shown.getWidth() * scale) / 2, (getHeight() - shown.getHeight() * scale) / 2);
        canvas.drawBitmap(shown, matrix, paint);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        shown = bitmap;
        invalidate();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        // No filter is applied here: the bitmap shown is an unchanged copy of the image, unlike
        // GPUImage, which renders it through the filter's shader.
        shown = gpuImage.getBitmapWithFilterApplied();
        invalidate();
    }
}
