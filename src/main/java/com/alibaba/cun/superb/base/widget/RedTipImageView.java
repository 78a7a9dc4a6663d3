/*
 * ImageView that draws a numeric badge over its top-right corner. setNum stores a count and asks
 * for a redraw, and onDraw paints a filled circle with the count on top of the normal image
 * whenever the count is positive. The right padding, read once in init, sets both the circle's
 * radius and its inset from the corner.
 */
package com.alibaba.cun.superb.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public  class RedTipImageView extends ImageView {
    public static transient volatile IpChange $ipChange;

    public RedTipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RedTipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedTipImageView(Context context) {
        super(context);
        init();
    }

    /**
     * Created once in init; onDraw only changes the text size of textPaint on each draw.
     */
    private Paint circlePaint, textPaint;
    private int num = 0;
    /**
     * paddingRight is both the badge radius and the offset of its centre from the top and right
     * edges; textSize is worked out again on every draw.
     */
    private float paddingRight, textSize;

    public void init() {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V",  new Object[]{this});
            return;
        }

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffff8f33);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);

        // Read only once, so later padding changes do not move or resize the badge.
        paddingRight = getPaddingRight();

    }

    public void setNum(int num) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNum.(I)V",  new Object[]{this, num});
            return;
        }

        this.num = num;
        // Requests a redraw so the new count shows; a count of zero or less hides the badge.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V",  new Object[]{this, canvas});
            return;
        }

        super.onDraw(canvas);
        if(num > 0){

            // One digit gets text larger than the radius and longer counts get smaller text; with
            // padding 20, one digit is drawn at size 25 and more digits at 18.
            textSize = num < 10 ? (paddingRight + 5) : (paddingRight - 2);
            //绘制背景色块
            canvas.drawCircle(getWidth() - paddingRight, paddingRight, paddingRight, circlePaint);
            //绘制红点中数字
            textPaint.setTextSize(textSize);
            // x moves left from the circle centre by part of the text size to centre the text: a
            // quarter for one digit, half for two, two thirds for 99+. With width 100, padding 20
            // and count 42, textSize is 18 and x = 100 - 20 - 9 = 71.
            float x =  num < 10   ? getWidth() - paddingRight - textSize / 4
                    : (num >= 100 ? getWidth() - paddingRight - textSize / 3 * 2
                    : getWidth() - paddingRight - textSize / 2);
            // The baseline sits a third of the text size below the circle centre, for example 20 +
            // 6 = 26 when textSize is 18.
            float y = paddingRight + textSize / 3;
            // Counts of 100 and up are drawn as the text 99+.
            canvas.drawText("" + (num < 100 ? num : "99+"), x, y, textPaint);
        }
    }

    public static Object ipc$super(RedTipImageView view, String name, Object... args) throws InstantReloadException {
        if (name.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/alibaba/cun/superb/base/widget/RedTipImageView"));
        }
        // Only the name whose hash matches the constant is served, by running ImageView's onDraw
        // through super$onDraw; any other name throws.
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
