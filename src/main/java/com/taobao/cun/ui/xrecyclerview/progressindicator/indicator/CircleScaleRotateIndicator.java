/*
 * Draws three equal dots in a row across the middle of the indicator and animates them: a
 * repeating value animator pulses their shared scale between half and full size, while an object
 * animator spins the target view a full turn each second.
 */
package com.taobao.cun.ui.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class CircleScaleRotateIndicator extends BaseIndicatorController {
    /**
     * Written by ScaleUpdateListener on each animation frame and read by draw, so all three dots
     * share one size.
     */
    public float            scale          = .5f;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float radius = getWidth() / 10;
        float x = getWidth() / 2;
        float y = getHeight() / 2;
        canvas.save();
        float diameter = 2 * radius;
        // With width 100 the radius is 10 and the centres fall at 20, 50 and 80, so at full scale
        // the outer dots reach both edges.
        canvas.translate(x - diameter - radius,y);
        canvas.scale(scale,scale);
        canvas.drawCircle(0,0,radius,paint);
        canvas.restore();

        canvas.save();
        canvas.translate(x,y);
        canvas.scale(scale,scale);
        canvas.drawCircle(0,0,radius,paint);
        canvas.restore();

        canvas.save();
        canvas.translate(x + diameter + radius,y);
        canvas.scale(scale,scale);
        canvas.drawCircle(0,0,radius,paint);
        canvas.restore();
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        // The value rises from half to full size and back within each 1000 ms cycle, so each
        // repeat starts where the last ended.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(.5f, 1, .5f);
        scaleAnim.setDuration(1000);
        scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnim.addUpdateListener(new ScaleUpdateListener(this));
        scaleAnim.start();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        rotationAnim.setDuration(1000);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.start();

        animators.add(scaleAnim);
        animators.add(rotationAnim);

        return animators;
    }

}
