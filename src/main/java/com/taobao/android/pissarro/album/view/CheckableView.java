/*
 * A round selection marker with two modes. Unchecked, it draws a translucent filled circle with a
 * border and a tick tinted in the border colour. Checked, it draws checkedBgDrawable in a square
 * of side 2×radius and then either the tick (TYPE_TICK) or the selection number centred
 * (TYPE_NUMBER, once a number is set). setNumber also marks the view checked, and
 * setChecked(false) clears the number back to -1. onMeasure always makes the view square.
 * setCheckedWithAnimation, toggle and setNumberWithAnimation play a scale pulse.
 */
package com.taobao.android.pissarro.album.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.android.pissarro.AlbumResources;

public class CheckableView extends View implements Checkable {
    /**
     * Compared with the integer read from the piso_type attribute; any other value draws no
     * content when checked.
     */
    public static final int TYPE_TICK = 0;
    public static final int TYPE_NUMBER = 1;
    /**
     * Sizes in dp, multiplied by density at construction; at density 2 the default radius is 20 px
     * and the default view is 60 px.
     */
    public static final int DEFAULT_TEXT_SIZE = 14;
    public static final int DEFAULT_RADIUS = 10;
    private static final int TICK_SIZE_DP = 16;
    private static final int DEFAULT_SIZE = 30;
    private static final float DEFAULT_BORDER_WIDTH = 1.5f;
    private boolean checked;
    private int borderColor = Color.WHITE;
    private float borderWidth;
    private int radius;
    private int type;
    private int textSize;
    private int textColor;
    private int checkedBgColor = Color.parseColor("#ff5000");
    private int uncheckedBgColor = Color.parseColor("#66000000");
    /**
     * -1 means no number; onDraw prints the number only when it differs from -1.
     */
    private int number = -1;
    private Paint borderPaint;
    private Paint uncheckedPaint;
    private Paint checkedPaint;
    private TextPaint textPaint;
    private float density;
    private Drawable tickDrawable;
    private Drawable checkedBgDrawable;
    /**
     * Cached after the first draw; see getTickRect.
     */
    private Rect tickRect;

    /**
     * Used only to choose the alpha in onDraw; the overriding setEnabled stores it here without
     * passing it to View.
     */
    private boolean enabled = true;

    public CheckableView(Context context) {
        this(context, null);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = context.getResources();
        this.density = resources.getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, AlbumResources.Styleables.CheckableView);
        borderColor = a.getColor(AlbumResources.Styleables.CheckableView_piso_borderColor,
                Color.WHITE);
        // getDimensionPixelOffset truncates, and so does the fallback cast; at density 2 the
        // default border is 3 px.
        borderWidth = a.getDimensionPixelOffset(AlbumResources.Styleables.CheckableView_piso_borderWidth,
                (int) (density * DEFAULT_BORDER_WIDTH));
        radius = a.getDimensionPixelOffset(AlbumResources.Styleables.CheckableView_piso_radius,
                (int) (density * DEFAULT_RADIUS));
        type = a.getInt(AlbumResources.Styleables.CheckableView_piso_type, TYPE_TICK);
        textSize = a.getDimensionPixelSize(AlbumResources.Styleables.CheckableView_textSize,
                (int) (density * DEFAULT_TEXT_SIZE));
        textColor = a.getColor(AlbumResources.Styleables.CheckableView_textColor, Color.WHITE);
        checkedBgColor = a.getColor(AlbumResources.Styleables.CheckableView_checkedbgColor, checkedBgColor);
        uncheckedBgColor = a.getColor(AlbumResources.Styleables.CheckableView_unCheckbgColor, uncheckedBgColor);
        a.recycle();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        uncheckedPaint = new Paint();
        uncheckedPaint.setAntiAlias(true);
        uncheckedPaint.setDither(true);
        uncheckedPaint.setStyle(Paint.Style.FILL);
        uncheckedPaint.setColor(uncheckedBgColor);

        checkedPaint = new Paint();
        checkedPaint.setAntiAlias(true);
        checkedPaint.setStyle(Paint.Style.FILL);
        checkedPaint.setColor(checkedBgColor);
        checkedPaint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        Drawable tickDrawable = ResourcesCompat.getDrawable(resources, AlbumResources.Drawables.pissarro_check,
                context.getTheme());
        // The tick takes the border colour, so its colour matches the ring in the unchecked state.
        DrawableCompat.setTintList(tickDrawable,
                ColorStateList.valueOf(borderColor));
        this.tickDrawable = tickDrawable;
        checkedBgDrawable = getResources().getDrawable(AlbumResources.Drawables.pissarro_checked_bg);
    }

    public void setCheckedWithAnimation(boolean checked) {
        // Animates only on the change from unchecked to checked; unchecking, or setting the same
        // state, happens without a pulse.
        boolean shouldAnimate = this.checked != checked && checked;
        this.setChecked(checked);
        if (shouldAnimate) {
            playScaleAnimation();
        }
    }

    public void playScaleAnimation() {
        // Fourteen keyframes spread over 250 ms, so each step lasts about 19 ms. The scale grows
        // from half size to 1.3 and settles back to 1.0.
        float[] values = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", values),
                ObjectAnimator.ofFloat(this, "scaleY", values));
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * Always pulses, even when the number did not change.
     */
    public void setNumberWithAnimation(int num) {
        setNumber(num);
        playScaleAnimation();
    }

    public void setNumber(int num) {
        // Setting a new number also forces the checked state. Repeating the current number changes
        // nothing.
        if (this.number != num) {
            this.checked = true;
            this.number = num;
            invalidate();
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
        // The number is cleared on every uncheck, even when already unchecked; no redraw is needed
        // because the unchecked drawing ignores the number.
        if (!checked) {
            this.number = -1;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        if (checked) {
            // A square of side 2×radius centred in the view; with radius 20 in a 60 px view this
            // is (10,10,50,50).
            rect = new Rect(cx - radius, cy - radius, cx + radius, cy + radius);
            checkedBgDrawable.setBounds(rect);
            checkedBgDrawable.draw(canvas);
            if (type == TYPE_TICK) {
                rect = getTickRect();
                tickDrawable.setBounds(rect);
                tickDrawable.draw(canvas);
            } else if (type == TYPE_NUMBER && number != -1) {
                final String numStr = String.valueOf(number);
                // Centres the text horizontally on the canvas width. For y, ascent is negative, so
                // (h - descent - ascent)/2 puts the baseline at the vertical centre. With h 60,
                // ascent -26 and descent 7, this gives (60-7+26)/2 = 39.
                final float x = (int) (canvas.getWidth() - textPaint.measureText(numStr)) / 2;
                final float y = (int) (canvas.getHeight() - textPaint.descent() - textPaint.ascent()) / 2;
                canvas.drawText(numStr, x, y, textPaint);
            }
        } else {
            canvas.drawCircle(cx, cy, radius, uncheckedPaint);
            canvas.drawCircle(cx, cy, radius, borderPaint);
            rect = getTickRect();
            tickDrawable.setBounds(rect);
            tickDrawable.draw(canvas);
        }
        // Disabled views are drawn at half opacity.
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis measures to the default or to an exact size, and the larger one is used for
        // both. At density 2, wrap_content on both axes gives 60×60; an exact width of 80 with
        // wrap_content height gives 80×80.
        int defaultSize = (int) (DEFAULT_SIZE * density);
        int measureWidth = measureDimension(defaultSize, widthMeasureSpec);
        int measureHeight = measureDimension(defaultSize, heightMeasureSpec);
        int size = Math.max(measureWidth, measureHeight);
        setMeasuredDimension(size, size);
    }

    public static int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // Under AT_MOST the parent's limit is ignored and the default size is kept.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // keep the default size
        } else if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        }
        return defaultSize;
    }

    private Rect getTickRect() {
        // Computed once, from the width at the first draw, and later size changes do not update
        // it. Width is used for both axes, which holds because onMeasure keeps the view square.
        // For width 60 at density 2, offset = 30 - 16 = 14, giving (14,14,46,46).
        if (tickRect == null) {
            int width = getWidth();
            int offset = (int) (width / 2 - TICK_SIZE_DP * density / 2);
            tickRect = new Rect(offset, offset, width - offset, width - offset);
        }
        return tickRect;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        // Pulses only when the toggle leaves the view checked.
        if (checked) {
            playScaleAnimation();
        }
    }
}
