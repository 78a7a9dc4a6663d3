/*
 * Per-frame update for SwitchButton animations. It reads the animator's value as a progress
 * fraction, writes blended colors, circle radius and button position into the button's view state,
 * then requests a redraw. States 1, 3 and 4 blend between the stored before and after states.
 * State 5 moves only the button and derives colors and radius from its place between the minimum
 * and maximum X: at X 30 with min 10 and max 50, moveFraction is 0.5 and the radius is half the
 * maximum.
 */
package com.alibaba.cun.superb.base.widget;

import android.animation.ValueAnimator;

import com.android.alibaba.ip.runtime.IpChange;

public class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static transient volatile IpChange $ipChange;

    public  final SwitchButton button;

    public SwitchAnimatorUpdateListener(SwitchButton button) {
        this.button = button;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final IpChange ipChange = $ipChange;

        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",  new Object[]{this, animation});
            return;
        }

        //获取动画进度
        float fraction = (float) animation.getAnimatedValue();

        // The state is read again on every frame, so a state change during the animation changes
        // which branch runs on the next frame.
        if (SwitchButton.getAnimateState(button) == 1
                || SwitchButton.getAnimateState(button) == 3
                || SwitchButton.getAnimateState(button) == 4) {
            //动画更新小圆的颜色
            SwitchButton.getViewState(button).circleColor = (Integer) SwitchButton.getArgbEvaluator(button).evaluate(fraction, SwitchButton.getBeforeState(button).circleColor, SwitchButton.getAfterState(button).circleColor);
            //小圆的半径渐变
            SwitchButton.getViewState(button).circleRadius = SwitchButton.getBeforeState(button).circleRadius + (SwitchButton.getAfterState(button).circleRadius - SwitchButton.getBeforeState(button).circleRadius) * fraction;

            // In state 1 the button keeps its position and only the circle and colors change;
            // states 3 and 4 also move it, for example from buttonX 10 to 50 at fraction 0.25
            // gives 20.
            if (SwitchButton.getAnimateState(button) != 1) {
                SwitchButton.getViewState(button).buttonX = SwitchButton.getBeforeState(button).buttonX + (SwitchButton.getAfterState(button).buttonX - SwitchButton.getBeforeState(button).buttonX) * fraction;
            }
            //大圆颜色渐变
            SwitchButton.getViewState(button).backgroundColor = (Integer) SwitchButton.getArgbEvaluator(button).evaluate(fraction, SwitchButton.getBeforeState(button).backgroundColor, SwitchButton.getAfterState(button).backgroundColor);

        } else if (SwitchButton.getAnimateState(button) == 5) {

            //拖动的右边缩放的距离,就是小圆移动距离
            SwitchButton.getViewState(button).buttonX = SwitchButton.getBeforeState(button).buttonX + (SwitchButton.getAfterState(button).buttonX - SwitchButton.getBeforeState(button).buttonX) * fraction;

            //移动的距离比的缩放大小,如果缩放距离是最左边的边距减最右边的边距值，那么移动距离就是当前移动距离/最左边距离到最右边距离的值
            //两个要联系变化，因为拖动过程中小圆只有做左右移动
            float moveFraction = (SwitchButton.getViewState(button).buttonX - SwitchButton.getButtonMinX(button)) / (SwitchButton.getButtonMaxX(button) - SwitchButton.getButtonMinX(button));

            //大圆的颜色渐变
            SwitchButton.getViewState(button).backgroundColor = (Integer) SwitchButton.getArgbEvaluator(button).evaluate(moveFraction, SwitchButton.getUncheckColor(button), SwitchButton.getCheckedColor(button));

            //小圆的半径按移动比例缩放到最大值
            SwitchButton.getViewState(button).circleRadius = SwitchButton.getMaxCircleRadius(button) * moveFraction;

            //小圆的颜色改变
            SwitchButton.getViewState(button).circleColor = (Integer) SwitchButton.getArgbEvaluator(button).evaluate(moveFraction, 0, SwitchButton.getCheckedCircleColor(button));
        }
        // A redraw is requested even when no branch matched, for example in state 0 or 2.
        button.postInvalidate();
    }
}
