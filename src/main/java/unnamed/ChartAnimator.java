/*
 * Runs a 500 ms ValueAnimator for a chart and exposes its progress as a phase that drawing code
 * can read. start replaces any running animation. On every frame it stores the animated fraction,
 * enables the graphic buffer and blocks touch on axis and polar charts, then invalidates the
 * chart; end or cancel makes the chart touchable again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;

/**
 * 动画执行类
 */
public class ChartAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;

    private long duration = 500;

    private Chart chart;

    private ChartData chartData = null;

    private float fraction = 0f;

    public ChartAnimator(Chart chart) {
        this.chart = chart;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * Returns 1 when no animator exists, such as before the first start or after cancel, so the
     * drawing is full and unanimated; otherwise returns the last fraction, from 0 to 1 whatever
     * start and end were passed.
     */
    public float getPhase() {
        if (animator == null) {
            return 1;
        } else {
            return fraction;
        }
    }

    /**
     * 开始动画，若动画正在运行则先取消
     */
    public void start(float start, float end) {
        // Cancelling fires onAnimationCancel, so touch is restored before the new run starts
        // blocking it again.
        if (isAnimating()) {
            cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration).setStartDelay(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.start();
    }

    public boolean isAnimating() {
        if (animator == null) {
            return false;
        }
        return animator.isRunning();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes getPhase report 1 and isAnimating report false.
            animator = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fraction = animation.getAnimatedFraction();
        if (chart instanceof BaseAxisChart) {
            ((BaseAxisChart) chart).getmChartGraphicBuffer().setEnabled(true);
            chart.setIsTouchable(false);
        }
        if (chart instanceof PolarChartBase) {
            ((PolarChartBase) chart).getmChartGraphicBuffer().setEnabled(true);
            chart.setIsTouchable(false);
        }
        // Invalidation is skipped below API level 16, so frames are not redrawn there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            chart.invalidate();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chart.setIsTouchable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        chart.setIsTouchable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }


}
