/*
 * Base class for objects that draw onto a Chart's canvas. Each holds its chart, a box given by
 * four boxed offsets, a Paint, an enabled flag that starts false, and a priority; subclasses
 * implement draw. Priority and tag default to DefaultDecoratorPriority.ORIGIN_DECORATOR. The
 * setters that return this allow chained setup such as withOffset(...).setEnabled(true).
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.enums.DefaultDecoratorPriority;

public abstract class ChartDecorator {
    /**
     * Static, so every subclass that does not override getTag reports this tag.
     */
    private final static String tag = DefaultDecoratorPriority.ORIGIN_DECORATOR.getTag();
    protected Chart chart;
    protected Float offsetLeft = 0f;
    protected Float offsetTop = 0f;
    protected Float offsetRight = 0f;
    protected Float offsetBottom = 0f;
    protected Paint paint = new Paint();
    protected boolean enabled = false;
    private int priority = DefaultDecoratorPriority.ORIGIN_DECORATOR.getPriority();

    public ChartDecorator(Chart chart) {
        this.chart = chart;
    }

    public ChartDecorator(Chart chart, Float left, Float top) {
        this.chart = chart;
        this.offsetLeft = left;
        this.offsetTop = top;
    }

    public ChartDecorator(Chart chart, Float left, Float top, int priority) {
        this.chart = chart;
        this.offsetLeft = left;
        this.offsetTop = top;
        this.priority = priority;
    }

    public void setOffset(float left, float top) {
        this.offsetLeft = left;
        this.offsetTop = top;
    }

    public ChartDecorator setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public ChartDecorator withOffset(float left, float top) {
        this.offsetLeft = left;
        this.offsetTop = top;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getTag() {
        return tag;
    }

    public Paint getPaint() {
        return this.paint;
    }

    /**
     * Right and bottom start at 0 and nothing here assigns them, so width and height stay 0 or
     * negative until a subclass sets them. Example: left 10 and right 110 give 100.
     */
    public float getWidth() {
        return offsetRight - offsetLeft;
    }

    public float getHeight() {
        return offsetBottom - offsetTop;
    }

    public abstract ChartDecorator draw(Canvas canvas);

    public boolean isEnabled() {
        return this.enabled;
    }

    public ChartDecorator setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
        return this;
    }

    /**
     * Empty hooks for subclasses to override; the base does nothing on reset or touch.
     */
    public void reset() {
    }

    public void onTouch(View view, MotionEvent motionEvent) {
    }
}
