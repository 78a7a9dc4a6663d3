/*
 * Tracks the four edge offsets of a chart's drawing area and a stack of saved snapshots of them.
 * save() pushes the current four values, and restore() pops the newest snapshot and writes it
 * back. Saves and restores therefore nest like a stack, and a restore with no matching save leaves
 * the offsets unchanged. reset() zeroes the offsets and drops every snapshot.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The space decorators have taken at each edge of a chart; the rest is the content area. A strategy
 * saves the offsets before its decorators add theirs and restores them afterwards.
 */
public class ViewPortHandler {
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    /**
     * Each snapshot holds left, top, right and bottom in that order, with the newest at the head.
     */
    private final Deque<float[]> saved = new ArrayDeque<float[]>();

    public void reset() {
        offsetLeft = offsetTop = offsetRight = offsetBottom = 0;
        // Pending snapshots go too, so a later restore cannot bring back offsets from before the
        // reset.
        saved.clear();
    }

    public void save() {
        saved.push(new float[]{offsetLeft, offsetTop, offsetRight, offsetBottom});
    }

    public void restore() {
        if (!saved.isEmpty()) {
            float[] o = saved.pop();
            offsetLeft = o[0];
            offsetTop = o[1];
            offsetRight = o[2];
            offsetBottom = o[3];
        }
    }

    public float getOffsetLeft() {
        return offsetLeft;
    }

    public float getOffsetTop() {
        return offsetTop;
    }

    public float getOffsetRight() {
        return offsetRight;
    }

    public float getOffsetBottom() {
        return offsetBottom;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetTop(float offsetTop) {
        this.offsetTop = offsetTop;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setOffsetBottom(float offsetBottom) {
        this.offsetBottom = offsetBottom;
    }

    /**
     * These return the same fields as the get...Offset and get...Offset-style accessors, only
     * under other names; all three getter sets read identical values.
     */
    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float offsetRight() {
        return offsetRight;
    }

    public float offsetBottom() {
        return offsetBottom;
    }

    public float getLeftOffset() {
        return offsetLeft;
    }

    public float getTopOffset() {
        return offsetTop;
    }

    public float getRightOffset() {
        return offsetRight;
    }

    public float getBottomOffset() {
        return offsetBottom;
    }
}
