/*
 * Lets the user paint a mosaic over the image by touch while the view is in mosaic mode. A
 * pixelated copy of the source (mosaicBitmap) is built on the first touch; strokes are drawn into
 * an alpha mask (maskBitmap), and applyMask combines the two into displayBitmap so the mosaic
 * shows only under the strokes, which onDraw paints at the origin. Strokes live in strokes and,
 * since the last clearPending, also in pendingStrokes, which undo and discardPending roll back and
 * the listener observes. setSourceBitmap drops the mosaic and display bitmaps and release recycles
 * all three; each is rebuilt when next needed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.util.DensityUtil;
import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

public class MosaicView extends BaseDrawView<FeatureGPUImageView> implements BitmapLayer, DrawLayer, OverlayLayer, TouchLayer {
    /**
     * Both defaults are in dp and are turned into px in init.
     */
    public static final int DEFAULT_MOSAIC_SIZE = 15;
    public static final int DEFAULT_STROKE_WIDTH = 20;
    /**
     * 马赛克层
     */
    private Bitmap mosaicBitmap;
    /**
     * 涂抹蒙版
     */
    private Bitmap maskBitmap;
    /**
     * 显示图片
     */
    private Bitmap displayBitmap;
    /**
     * 马赛克覆盖的尺寸
     */
    private int mosaicSize;
    /**
     * 当前正在形成的笔触
     */
    private Path currentPath = new Path();
    /**
     * 现有历史笔触
     */
    private List<Stroke> strokes = new ArrayList<Stroke>();
    /**
     * 默认画笔
     */
    private Paint paint;
    /**
     * 正在编辑的笔触
     */
    private List<Stroke> pendingStrokes = new ArrayList<Stroke>();
    /**
     * Replaced by a copy scaled to the view width inside createMosaicBitmap.
     */
    private Bitmap sourceBitmap;
    private StrokesListener listener;

    public void setListener(StrokesListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10));
        // Stroke width is 20dp in px; the blue colour only fills the mask, whose alpha is what the
        // DST_IN step uses.
        paint.setStrokeWidth(DensityUtil.dpToPx(context, DEFAULT_STROKE_WIDTH));
        paint.setColor(Color.BLUE);
        // Side length in px of each square mosaic cell, e.g. 45px at density 3.
        mosaicSize = DensityUtil.dpToPx(context, DEFAULT_MOSAIC_SIZE);
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (displayBitmap != null && !displayBitmap.isRecycled()) {
            canvas.drawBitmap(displayBitmap, 0, 0, null);
        }
    }

    @Override
    public void onDetachOverlay() {
    }

    @Override
    public void onTouchOverlay(MotionEvent event) {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        if (getView().getMode() != FeatureGPUImageView.Mode.MOSAIC) {
            return;
        }
        // The mosaic is built before displayBitmap because createMosaicBitmap swaps sourceBitmap
        // for a copy scaled to the view width, so displayBitmap then gets the same size as the
        // mosaic.
        if (isInvalid(mosaicBitmap)) {
            mosaicBitmap = createMosaicBitmap();
        }
        if (isInvalid(displayBitmap)) {
            displayBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.reset();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                // During a drag the mask is kept for reuse; on lift it is recycled so the next
                // applyMask starts from an empty mask holding only the current strokes.
                applyMask(false);
                getView().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                Path path = new Path();
                path.addPath(currentPath);
                Paint newPaint = new Paint(paint);
                // Path and paint are copied because currentPath is reset below and setStrokeWidth
                // can change paint later.
                Stroke stroke = new Stroke(path, newPaint);
                strokes.add(stroke);
                pendingStrokes.add(stroke);
                notifyListener(pendingStrokes);

                currentPath.reset();
                applyMask(true);
                getView().postInvalidate();
                break;
        }
    }

    /**
     * A new source makes the old mosaic stale; it is rebuilt on the next touch. displayBitmap is
     * rebuilt as well, at the new size.
     */
    @Override
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        if (mosaicBitmap != null) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
    }

    /**
     * 应用当前的涂抹痕迹，显示出来的bitmap，用于截取
     *
     * @param recycle 确实没有后续处理，可以recycle
     */
    private void applyMask(boolean recycle) {
        // If no mosaic could be built (zero-size view, no source, out of memory) nothing is drawn
        // and displayBitmap keeps its content.
        if (isInvalid(mosaicBitmap)) {
            return;
        }
        if (isInvalid(maskBitmap)) {
            maskBitmap = Bitmap.createBitmap(mosaicBitmap.getWidth(), mosaicBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas maskCanvas = new Canvas(maskBitmap);
        // A reused mask already holds these strokes; redrawing them plus the longer current path
        // adds only the new segment.
        for (Stroke stroke : strokes) {
            maskCanvas.drawPath(stroke.path, stroke.paint);
        }
        maskCanvas.drawPath(currentPath, paint);
        maskCanvas.setBitmap(displayBitmap);

        //two generally useful Xfermodes for drawing bitmap content
        //1. The bitmap's alpha is used as the drawing's alpha, and color is ignored
        //2. The bitmap's alpha is used to modulate the destination's alpha and color, which is effectively a mask
        maskCanvas.drawARGB(0, 0, 0, 0);
        // The full mosaic is drawn onto displayBitmap, then DST_IN keeps its pixels only where the
        // mask has alpha, so the mosaic shows just along the strokes and areas of removed strokes
        // drop out.
        maskCanvas.drawBitmap(mosaicBitmap, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskCanvas.drawBitmap(maskBitmap, 0, 0, paint);
        // The xfermode is cleared so the next strokes drawn with this paint into the mask use
        // normal blending.
        paint.setXfermode(null);
        maskCanvas.save();
        if (recycle) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    public void undo() {
        // With no pending strokes nothing changes; otherwise the last one is removed and
        // applyMask(true) redraws from a fresh mask of the remaining strokes.
        if (pendingStrokes.isEmpty()) {
            return;
        }
        Stroke last = pendingStrokes.remove(pendingStrokes.size() - 1);
        strokes.remove(last);
        applyMask(true);
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    public void discardPending() {
        if (pendingStrokes.isEmpty()) {
            return;
        }
        strokes.removeAll(pendingStrokes);
        pendingStrokes.clear();
        applyMask(true);
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    public void clearPending() {
        pendingStrokes.clear();
        notifyListener(pendingStrokes);
    }

    /**
     * 删除最后一个笔画
     */
    public void removeLastStroke() {
        if (strokes.isEmpty()) {
            return;
        }
        // Works on the full list only; pendingStrokes is not updated and the listener is not
        // notified.
        strokes.remove(strokes.size() - 1);
        applyMask(true);
        getView().postInvalidate();
    }

    /**
     * 设置笔画宽度
     *
     * @param widthPx 宽度为px，不是dp
     */
    public void setStrokeWidth(int widthPx) {
        // Applies to the in-progress path and to strokes finished later; stored strokes keep their
        // own paint copies.
        paint.setStrokeWidth(widthPx);
    }

    private boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * 清除所有笔画
     */
    public void clearStrokes() {
        // Frees displayBitmap so the next touch recreates it blank; the mosaic is kept, and
        // pendingStrokes and the listener are left untouched.
        strokes.clear();
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        getView().postInvalidate();
    }

    public Bitmap getDisplayBitmap() {
        // Null when no strokes exist, so callers can tell that nothing was painted.
        if (strokes.isEmpty()) {
            return null;
        }
        return displayBitmap;
    }

    private void notifyListener(List<Stroke> pendingStrokes) {
        if (listener != null) {
            listener.onStrokesChanged(pendingStrokes);
        }
    }

    /**
     * 创建马赛克效果的bitmap
     */
    private Bitmap createMosaicBitmap() {
        try {
            int bw = getView().getWidth();
            int bh = getView().getHeight();

            if (bw <= 0 || bh <= 0 || sourceBitmap == null || sourceBitmap.isRecycled()) {
                return null;
            }
            //缩放使和当前view一样大，使其不滞后
            float scale = (bw * 1.0f) / sourceBitmap.getWidth();
            if (scale != 1.0f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);
            }
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint pencil = new Paint();
            pencil.setAntiAlias(true);
            // Counts round up so a partial cell at the edge is still filled: width 550 with 45px
            // cells gives 13 columns, the last running from 540 to 550 because endX is clamped.
            int xCount = (int) Math.ceil(width * 1.0f / mosaicSize);
            int yCount = (int) Math.ceil(height * 1.0f / mosaicSize);
            for (int i = 0; i < xCount; i++) {
                for (int j = 0; j < yCount; j++) {
                    int startX = i * mosaicSize;
                    int starY = j * mosaicSize;
                    int endX = startX + mosaicSize > width ? width : startX + mosaicSize;
                    int endY = starY + mosaicSize > height ? height : starY + mosaicSize;
                    // Each cell is filled with the colour of its top-left source pixel.
                    int pixel = sourceBitmap.getPixel(startX, starY);
                    Rect rect = new Rect(startX, starY, endX, endY);
                    pencil.setColor(pixel);
                    canvas.drawRect(rect, pencil);
                }
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        }
    }

    @Override
    public void release() {
        if (mosaicBitmap != null) {
            mosaicBitmap.recycle();
            mosaicBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    public interface StrokesListener {
        /**
         * 笔画改变时调用
         *
         * @param pendingStrokes 当前正在编辑的笔画
         */
        void onStrokesChanged(List<Stroke> pendingStrokes);
    }

    public class Stroke {
        public Path path;
        public Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }
}
