/*
 * Splits one-finger touches into drags and taps. A press records the raw screen position, movement
 * past the touch slop shifts the view's translation, and a release that never moved becomes a tap.
 * The editable flag routes the tap: on the top-left corner square it goes to the delete listener,
 * and elsewhere it becomes deselect when editable and select otherwise. Either listener may be
 * null, and then the tap does nothing.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.taobao.android.pissarro.util.DensityUtil;

/**
 * A sticker on the edited image, moved with one finger. A tap selects it (or, when editable, deselects
 * it); while editable it shows a frame, and a tap on its top-left corner removes it.
 */
public class SinglePointTouchView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels a finger must travel before a press counts as a drag.
     */
    private final int touchSlop;
    /**
     * Side of the corner square, 24 dp in pixels; it is both the delete target and the size of the
     * drawn cross.
     */
    private final int cornerSize;
    private boolean editable;
    private SelectListener selectListener;
    private DeleteListener deleteListener;
    /**
     * Raw screen position of the last applied point; it is rebased after each drag step so that
     * movement adds up step by step.
     */
    private float downX;
    private float downY;
    /**
     * Set on the first move past the slop. Once true, every later move drags, and the release is
     * no longer a tap.
     */
    private boolean moved;

    public interface SelectListener {
        void onSelected();

        void onDeselected();
    }

    public interface DeleteListener {
        void onStickerRemoved(android.view.View view);
    }

    public SinglePointTouchView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        cornerSize = DensityUtil.dpToPx(context, 24);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves; view-local coordinates
                // would shift under the finger as it is dragged.
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                // Returning true claims the gesture, so the following move and up events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example with a slop of 8: the finger moves 5 px, then 10 px. The first move is
                // ignored; the second sets moved and shifts the view by the full 10 px from the
                // down point.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    // Rebasing to the current point makes the next delta relative to this one, so
                    // no movement is applied twice.
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // Local coordinates are used here because the tap is tested against the view's
                    // own corner.
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        // Only an editable sticker can be deleted; a tap on a non-editable sticker's corner
        // selects it, like a tap anywhere else.
        if (editable && x < cornerSize && y < cornerSize) {
            if (deleteListener != null) {
                deleteListener.onStickerRemoved(this);
            }
        } else if (selectListener != null) {
            if (editable) {
                selectListener.onDeselected();
            } else {
                selectListener.onSelected();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editable) {
            // The rectangle is inset by 1 px so the 2 px stroke stays inside the view's bounds.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
            // The two diagonals form a cross in the same corner square that onTap treats as the
            // delete target.
            canvas.drawLine(0, 0, cornerSize, cornerSize, framePaint);
            canvas.drawLine(cornerSize, 0, 0, cornerSize, framePaint);
        }
    }
}
