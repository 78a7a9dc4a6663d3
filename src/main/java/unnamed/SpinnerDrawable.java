/*
 * Draws an indeterminate progress arc. Its rotation and length are driven by two repeating
 * ObjectAnimators through AngleProperty and SweepProperty. Each frame writes angle or sweep, which
 * invalidates the drawable, and draw combines angle, sweep, startAngle and the reverse flag into
 * one arc. advance flips the reverse phase and shifts startAngle. start and stop run or cancel
 * both animators together, guarded by the running flag.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SpinnerDrawable extends Drawable implements Animatable {
    private static final int SWEEP_DURATION = 600;
    private static final int ARC_OFFSET = 30;
    private static final int ROTATE_DURATION = 2000;
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * The bounds inset by half the stroke plus half a pixel, recomputed in onBoundsChange. Empty
     * until the first bounds are set.
     */
    private final RectF arcBounds = new RectF();
    private Paint paint;
    private boolean reverse;
    private float strokeWidth;
    private float startAngle;
    /**
     * Rotation in degrees, animated toward 360 over two seconds and repeated.
     */
    private float angle;
    /**
     * Arc length change in degrees, animated toward 300 over 600 ms and repeated. How it maps to
     * the drawn arc depends on reverse.
     */
    private float sweep;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator sweepAnimator;
    private boolean running;
    private Property<SpinnerDrawable, Float> angleProperty = new AngleProperty(this, Float.class, "angle");
    private Property<SpinnerDrawable, Float> arcProperty = new SweepProperty(this, Float.class, "arc");

    public SpinnerDrawable(int color, float pWidth) {
        this.strokeWidth = pWidth;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(pWidth);
        this.paint.setColor(color);
        this.setupAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // In the forward phase the start moves ahead by sweep while the length drops from 330 to
        // 30, so the arc's end stays fixed relative to the rotation. In the reverse phase the
        // start stays put and the length grows from 30. E.g. angle 90, startAngle 0 and sweep 100
        // draw from 190 for 230 degrees forward, or from 90 for 130 degrees reversed.
        float sWidth = this.angle - this.startAngle;
        float sweepValue = this.sweep;
        float sweepAngle;
        if(!this.reverse) {
            sWidth += sweepValue;
            sweepAngle = 360.0F - sweepValue - 30.0F;
        } else {
            sweepAngle = sweepValue + 30.0F;
        }

        canvas.drawArc(this.arcBounds, sWidth, sweepAngle, false, this.paint);
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Each call flips the phase. startAngle moves 60 degrees only when entering the reverse phase,
     * and it wraps at 360, so 300 becomes 0.
     */
    final void advance() {
        this.reverse = !this.reverse;
        if(this.reverse) {
            this.startAngle = (this.startAngle + 60.0F) % 360.0F;
        }
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Half the stroke lies outside the path, so insetting by strokeWidth/2 plus 0.5 keeps the
        // stroke inside the bounds. Bounds 0..100 with stroke 8 give 4.5..95.5.
        this.arcBounds.left = rect.left + this.strokeWidth / 2.0F + 0.5F;
        this.arcBounds.right = rect.right - this.strokeWidth / 2.0F - 0.5F;
        this.arcBounds.top = rect.top + this.strokeWidth / 2.0F + 0.5F;
        this.arcBounds.bottom = rect.bottom - this.strokeWidth / 2.0F - 0.5F;
    }

    private void setupAnimators() {
        // Each animator is given only an end value, so it reads its start from the property when
        // started, which is 0 for a new drawable. Both then repeat forever from that start.
        this.rotateAnimator = ObjectAnimator.ofFloat(this, this.angleProperty,
                new float[]{360.0F});
        this.rotateAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        this.rotateAnimator.setDuration(ROTATE_DURATION);
        this.rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.sweepAnimator = ObjectAnimator.ofFloat(this, this.arcProperty, new float[]{300.0F});
        this.sweepAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        this.sweepAnimator.setDuration(SWEEP_DURATION);
        this.sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.sweepAnimator.addListener(new SweepAnimatorListener(this));
    }

    @Override
    public void start() {
        // The running flag makes repeated start or stop calls do nothing, so the animators are not
        // restarted in the middle of a cycle.
        if(!this.isRunning()) {
            this.running = true;
            this.rotateAnimator.start();
            this.sweepAnimator.start();
            this.invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if(this.isRunning()) {
            this.running = false;
            // cancel leaves angle and sweep at their current values, so a later start animates
            // from there toward 360 and 300.
            this.rotateAnimator.cancel();
            this.sweepAnimator.cancel();
            this.invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    /**
     * Called by AngleProperty on every animation frame. invalidateSelf schedules the next draw.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        this.invalidateSelf();
    }

    public float getAngle() {
        return this.angle;
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
        this.invalidateSelf();
    }

    public float getSweep() {
        return this.sweep;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        this.invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        this.paint.setStrokeWidth(width);
        this.invalidateSelf();
    }


}
