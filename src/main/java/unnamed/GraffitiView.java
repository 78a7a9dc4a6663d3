/*
 * Records freehand strokes drawn by touch while the view is in graffiti mode, and draws them over
 * the image. Touches build currentPath; on lift it is copied into a Stroke with a copy of the
 * current paint and appended both to strokes (every drawn stroke) and to pendingStrokes (those
 * since the last clearPending). undo and discardPending roll back only pending strokes, while
 * clearPending keeps them drawn and just empties the pending list; each reports the pending list
 * to the listener after a change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.android.pissarro.view.FeatureGPUImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理涂鸦笔触的层
 */
public class GraffitiView extends BaseDrawView<FeatureGPUImageView> implements DrawLayer, TouchLayer {
    /**
     * 现有的所有笔触
     */
    private List<Stroke> strokes = new ArrayList<Stroke>();
    /**
     * 正在形成的笔触
     */
    private Path currentPath = new Path();
    /**
     * 默认画笔
     */
    private Paint paint;
    /**
     * Optional; when null, pending-list changes are simply not reported.
     */
    private StrokesListener listener;
    /**
     * 正在编辑的笔触
     */
    private List<Stroke> pendingStrokes = new ArrayList<Stroke>();

    public void setListener(StrokesListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        // Default pen is red, 12px wide, with round joins and caps; setColor later changes it for
        // the in-progress path and for strokes finished after that.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12.0f);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.getPath(), stroke.getPaint());
        }
        // The in-progress path is drawn last with the live paint, so it sits on top of finished
        // strokes and shows a colour change at once.
        canvas.drawPath(currentPath, paint);
        canvas.restore();
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Touches in any other mode are ignored, leaving currentPath and the stroke lists
        // untouched.
        if (getView().getMode() != FeatureGPUImageView.Mode.GRAFFITI) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset drops anything left from an earlier gesture, so each stroke starts at the
                // down point.
                currentPath.reset();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(x, y);
                getView().postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Path and paint are both copied because currentPath is reset below and paint can
                // change colour; without the copies every stored stroke would share and lose them.
                Path path = new Path();
                path.addPath(currentPath);
                Paint newPaint = new Paint(paint);
                Stroke stroke = new Stroke(newPaint, path);
                strokes.add(stroke);
                pendingStrokes.add(stroke);

                // The listener gets the live pendingStrokes list, not a copy, so later edits show
                // through it.
                notifyListener(pendingStrokes);
                currentPath.reset();
                getView().postInvalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchOverlay(MotionEvent event) {
    }

    public void clearPending() {
        pendingStrokes.clear();
        notifyListener(pendingStrokes);
    }

    /**
     * 撤销上一步操作
     */
    public void undo() {
        // Only strokes added since the last clearPending can be undone; with none, nothing changes
        // and no notification is sent.
        if (pendingStrokes.isEmpty()) {
            return;
        }
        Stroke last = pendingStrokes.remove(pendingStrokes.size() - 1);
        // Stroke does not override equals, so this removes that exact object from the full list.
        strokes.remove(last);
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }

    public void discardPending() {
        if (pendingStrokes.isEmpty()) {
            return;
        }
        // Drops every pending stroke from the drawn set in one step, leaving strokes from before
        // the last clearPending.
        strokes.removeAll(pendingStrokes);
        pendingStrokes.clear();
        getView().postInvalidate();
        notifyListener(pendingStrokes);
    }


    private void notifyListener(List<Stroke> pendingStrokes) {
        if (listener != null) {
            listener.onStrokesChanged2(pendingStrokes);
        }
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
        getView().postInvalidate();
    }

    /**
     * 清除所有笔画
     */
    public void clearStrokes() {
        strokes.clear();
        getView().postInvalidate();
    }

    /**
     * 获取所有笔画信息
     */
    public List<Stroke> getStrokes() {
        // Returns the live list, so changes by the caller affect what onDraw paints.
        return strokes;
    }

    /**
     * 设置笔画颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public interface StrokesListener {
        /**
         * 笔画改变时调用
         *
         * @param pendingStrokes 当前正在编辑的笔画
         */
        void onStrokesChanged2(List<Stroke> pendingStrokes);
    }

    public class Stroke {
        public Paint paint;
        public Path path;

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Stroke(Paint paint, Path path) {
            this.paint = paint;
            this.path = path;
        }
    }
}
