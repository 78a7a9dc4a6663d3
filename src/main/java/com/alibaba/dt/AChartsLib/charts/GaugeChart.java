/*
 * Self-drawn gauge view showing a coloured ring split at threshold values, major and minor ticks,
 * numeric labels, a needle, a title and the current value text, all driven by one
 * ChartStyleDefaults object. onSizeChanged or setGaugeConfig derive the centre, radius, arc bounds
 * and needle length, and onDraw paints the layers in a fixed order. setData and updateData set the
 * value text and colour, clamp the needle value into the min to max range, and either animate it
 * through setValue or set it at once. colorForNumber and colorForValue apply the same threshold
 * rule, so the ring, ticks, labels and needle agree on colour.
 */
package com.alibaba.dt.AChartsLib.charts;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.dt.AChartsLib.interfaces.NumberFormatter;

import unnamed.ChartStyleDefaults;
import unnamed.DensityUtils;

/**
 * Gauge View
 */
public class GaugeChart extends View {
    private static final String TAG = "GaugeView";

    private float centerX;
    private float centerY;
    private float radius;
    private Paint arcPaint;
    private Paint majorTickPaint;
    private Paint minorTickPaint;
    private Paint pointerPaint;
    private Path pointerPath;
    private Paint titlePaint;
    private Paint valueTextPaint;
    private Paint labelPaint;
    /**
     * drawLabels reuses this Rect for each label's measured bounds, so no Rect is allocated per
     * label on each draw.
     */
    private Rect textBounds = new Rect();
    private RectF arcBounds;
    /**
     * Current needle position, already clamped to minValue..maxValue by updateData; valueText may
     * still show an unclamped number.
     */
    private float value;
    private String valueText;
    private float innerRadius;
    /**
     * Degrees covered by the gauge; every conversion between a value and an angle scales by this.
     */
    private float sweepAngle;

    private NumberFormatter valueFormatter;
    private NumberFormatter labelFormatter;
    private ChartStyleDefaults config;

    public GaugeChart(Context context) {
        this(context, null);
    }

    public GaugeChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaugeChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        config = new ChartStyleDefaults();
        pointerPath = new Path();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        majorTickPaint = new Paint();
        majorTickPaint.setAntiAlias(true);

        minorTickPaint = new Paint();
        minorTickPaint.setAntiAlias(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(Color.BLACK);
        pointerPaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint();
        titlePaint.setColor(Color.BLACK);
        titlePaint.setAntiAlias(true);

        valueTextPaint = new Paint();
        valueTextPaint.setColor(Color.BLACK);
        valueTextPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);

        valueFormatter = new NumberFormatter(null, 2);
        labelFormatter = new NumberFormatter(null, 2);
        // The arc runs from config.startAngle to config.sweepAngle, so config.sweepAngle acts as
        // an end angle: a start of 135 and an end of 405 give a 270-degree sweep.
        sweepAngle = config.sweepAngle - config.startAngle;
        // The needle starts at the configured default value and the text is formatted from it, so
        // the gauge shows a reading before any setData call.
        value = config.defaultValue.floatValue();
        valueText = valueFormatter.format(String.valueOf(value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // An unconstrained size defaults to 900 px and an AT_MOST size is capped at 900 px, so a
        // gauge without exact sizes is at most 900 by 900.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(900, widthSize);
        } else {
            width = 900;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(900, heightSize);
        } else {
            height = 900;
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // config.centerX and config.centerY are percentage shifts of the half size. With width 800
        // and centerX 10, the centre lands at 400 * 1.1 = 440. The width is halved by integer
        // division first.
        centerX = (getWidth() / 2) * (config.centerX / 100f + 1);
        centerY = (getHeight() / 2) * (config.centerY / 100f + 1);
        // The radius is the smaller half-dimension scaled by minRatio. innerRadius below is 70% of
        // it and sets the needle length.
        radius = (float) (Math.min(getWidth() / 2, getHeight() / 2) * config.minRatio);

        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        innerRadius = (float) (radius * 0.7);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later layers paint over earlier ones, so this order keeps the needle and both texts
        // above the ring and ticks.
        drawColorSegments(canvas);
        drawMajorTicks(canvas);
        drawMinorTicks(canvas);
        drawLabels(canvas);
        drawNeedle(canvas);

        titlePaint.setTextSize(DensityUtils.dp2px(getContext(),config.labelOffset));
        // The title is placed relative to the radius, using config.padding as a horizontal and
        // config.holeRadius as a vertical multiplier, and is centred on that x by subtracting half
        // its measured width.
        canvas.drawText(config.label, centerX + radius * config.padding - titlePaint.measureText(config.label) / 2, centerY + radius * config.holeRadius, titlePaint);

        valueTextPaint.setTextSize(DensityUtils.dp2px(getContext(),config.cornerRadius));
        // The value text is centred horizontally on the gauge centre, with its baseline radius /
        // 1.7 below it.
        canvas.drawText(valueText, centerX - valueTextPaint.measureText(valueText) / 2, (float) (centerY + radius / 1.7), valueTextPaint);
        super.onDraw(canvas);
    }

    /*
    draw the circle arc segments
     */
    private void drawColorSegments(Canvas canvas) {
        // ring width, converted from dp
        arcPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), config.titleTextSize));

        float startAngle = 0;
        float interval = 0;

        int colorCount = config.values.length;
        int colorNum = config.colors.length;
        // With no thresholds, the whole gauge arc is drawn in the default colour.
        if (colorCount == 0) {
            arcPaint.setColor(ChartStyleDefaults.defaultColor);
            canvas.drawArc(arcBounds, config.startAngle, sweepAngle, false, arcPaint);
            return;
        }

        double valuesCoverage = config.maxValue - config.minValue;

        startAngle = config.startAngle;
        interval = (float) (config.startAngle * (config.values[0] / valuesCoverage));
        int i;
        for (i = 0; i < colorCount; i++) {
            // Segment i spans from the previous threshold (0 for the first) to values[i], both
            // measured from minValue and scaled by sweepAngle / (maxValue - minValue). With min 0,
            // max 100, a 270-degree sweep from 135 and values {50}, segment 0 starts at 135 and
            // sweeps 135 degrees.
            interval = (float) (sweepAngle * ((config.values[i] - (i > 0 ? config.values[i - 1] : 0)) / valuesCoverage));
            startAngle = (float) (config.startAngle + sweepAngle * (i > 0 ? config.values[i - 1] : 0) / valuesCoverage);
            // If colors is shorter than values, the extra segments use the default colour.
            arcPaint.setColor(i < colorNum ? config.colors[i] : ChartStyleDefaults.defaultColor);
            canvas.drawArc(arcBounds, startAngle, interval, false, arcPaint);
        }
        // the rest of the ring takes the color after the last threshold
        float lastAngle = startAngle + interval;
        // Continuing the example, the loop ends at 270. With config.sweepAngle 405, the remaining
        // 135 degrees from 270 are painted in colors[1], or in the default colour if that index
        // does not exist.
        if (lastAngle != config.sweepAngle) {
            arcPaint.setColor(i < colorNum ? config.colors[i] : ChartStyleDefaults.defaultColor);
            canvas.drawArc(arcBounds, lastAngle, config.sweepAngle - lastAngle, false, arcPaint);
        }
    }

    private void drawMajorTicks(Canvas canvas) {
        float majorTickLength = DensityUtils.dp2px(getContext(), config.valueTextSize);
        // maxVisibleCount is the number of major intervals; drawTicks includes both ends, so
        // maxVisibleCount + 1 major ticks are drawn.
        drawTicks(canvas, config.startAngle, sweepAngle, majorTickLength, config.maxVisibleCount, true);
    }

    private void drawMinorTicks(Canvas canvas) {
        // Each major interval is split into labelCount minor steps. Neighbouring groups share an
        // end angle, so a minor tick is also drawn at every major tick position.
        float tickGroupAngle = sweepAngle / config.maxVisibleCount;
        float subTickLength = DensityUtils.dp2px(getContext(), config.subtitleTextSize);
        for (int i = 0; i < config.maxVisibleCount; i++) {
            float _startAngle = config.startAngle + i * tickGroupAngle;
            drawTicks(canvas, _startAngle, tickGroupAngle, subTickLength, config.labelCount, false);
        }
    }

    private void drawTicks(Canvas canvas, float startAngle, float sweepAngle,
                           float tickLength, int tickCount, boolean majorTicks) {
        // step divides the given sweep evenly, and the <= bound adds the closing tick at
        // startAngle + sweepAngle.
        float step = sweepAngle / tickCount;
        // Ticks start at the ring's outer edge: the arc stroke is centred on radius, so adding
        // half the stroke width (titleTextSize in dp) reaches that edge. Each tick then runs
        // inward by tickLength.
        float _startRadius = radius + DensityUtils.dp2px(getContext(), config.titleTextSize / 2.0F);

        for (int i = 0; i <= tickCount; i++) {
            float angle = startAngle + i * step;

            float startX = (float) (centerX + _startRadius * Math.cos(Math.toRadians(angle)));
            float startY = (float) (centerY + _startRadius * Math.sin(Math.toRadians(angle)));

            float endX = (float) (centerX + (_startRadius - tickLength) * Math.cos(Math.toRadians(angle)));
            float endY = (float) (centerY + (_startRadius - tickLength) * Math.sin(Math.toRadians(angle)));

            if (majorTicks) { // 绘制主刻度
                majorTickPaint.setStrokeWidth(DensityUtils.dp2px(getContext(),(int) config.strokeWidth));
                // Major ticks take the segment colour at their angle when config.drawValues is
                // set, and gridColor otherwise. Minor ticks below do the same under
                // config.enabled, falling back to textColor.
                majorTickPaint.setColor(config.drawValues ? colorForValue(angle) : config.gridColor);
                canvas.drawLine(startX, startY, endX, endY, majorTickPaint);
            } else { // 绘制副刻度

                minorTickPaint.setStrokeWidth(DensityUtils.dp2px(getContext(),(int) config.lineWidth));
                minorTickPaint.setColor(config.enabled ? colorForValue(angle) : config.textColor);
                canvas.drawLine(startX, startY, endX, endY, minorTickPaint);
            }

        }
    }

    private void drawLabels(Canvas canvas) {
        double valueCoverage = config.maxValue - config.minValue;
        double valueInterval = valueCoverage / config.maxVisibleCount;
        // Labels sit inside the ring, at radius minus the full ring width minus labelPadding, all
        // converted from dp.
        float _startRadius = radius - DensityUtils.dp2px(getContext(), config.titleTextSize) - DensityUtils.dp2px(getContext(), config.labelPadding);

        labelPaint.setTextSize(DensityUtils.dp2px(getContext(), config.labelTextSize));

        for (int i = 0; i <= config.maxVisibleCount; i++) {
            // With min 0, max 100 and maxVisibleCount 5, the labels read 0, 20, 40, 60, 80 and
            // 100, at the same angles as the major ticks.
            double labelValue = i * valueInterval + config.minValue;
            String label = labelFormatter.format(String.valueOf(labelValue));
            labelPaint.getTextBounds(label, 0, label.length(), textBounds);

            float stepAngle = sweepAngle / config.maxVisibleCount;
            float angle = config.startAngle + stepAngle * i;

            // The text is centred on the point: x moves left by half the measured width, and the
            // baseline y moves down by half the height because drawText positions text by its
            // baseline.
            float textCenterX = (float) (centerX + _startRadius * Math.cos(Math.toRadians(angle))) - textBounds.width() / 2;
            float textStartY = (float) (centerY + _startRadius * Math.sin(Math.toRadians(angle)) + textBounds.height() / 2);

            labelPaint.setColor(colorForNumber(labelValue));
            canvas.drawText(label, textCenterX, textStartY, labelPaint);

        }
    }

    private void drawNeedle(Canvas canvas) {
        // The needle angle is the value's fraction of the range times the sweep, plus the start. A
        // value of 25 in 0..100 with a 270-degree sweep from 135 gives 202.5 degrees.
        double radian = Math.toRadians((value - config.minValue) / (config.maxValue - config.minValue) * sweepAngle + config.startAngle);
        pointerPath.reset();

        // The needle is a four-point shape in raw pixels: the tail is 30 px behind the centre, the
        // two side points are 20 px off the needle line, and the tip is at innerRadius.
        pointerPath.moveTo((float) (centerX - 30 * Math.cos(radian)), (float) (centerY - 30 * Math.sin(radian))); //尾部点坐标
        pointerPath.lineTo((float) (centerX - 20 * Math.sin(radian)), (float) (centerY + 20 * Math.cos(radian))); //一侧坐标
        pointerPath.lineTo((float) (centerX + innerRadius * Math.cos(radian)), (float) (centerY + innerRadius * Math.sin(radian))); // 指针尖端坐标
        pointerPath.lineTo((float) (centerX + 20 * Math.sin(radian)), (float) (centerY - 20 * Math.cos(radian))); //另一侧坐标
        pointerPath.close(); // 回到起点

        pointerPaint.setColor(colorForNumber(value));
        canvas.drawPath(pointerPath, pointerPaint);
    }

    /*
    get color for value region :
    input :
     0  10  20  40
     red green yellow red
     outPut :
     Number | Color
     0 - 10 red
     10 - 20 green
     20- 40 yellow

     */
    public int colorForNumber(Number value) {
        int valueCount = config.values.length;
        int index;
        // This returns the color of the first threshold that is at least the value's offset from
        // minValue. Values above every threshold take colors[values.length], or the default color
        // if that index does not exist. colors must be at least as long as values, or the return
        // inside the loop throws.
        for (index = 0; index < valueCount; index++) {
            if (value.doubleValue() - config.minValue <= config.values[index]) {
                return config.colors[index];
            }
        }

        return index < config.colors.length ? config.colors[index] : ChartStyleDefaults.defaultColor;
    }

    /*
    get color for angle region :
    input :
     0  10  20  40
     red green yellow red
     outPut :
     Number | Color
     0 -10 red
     10 - 20 green
     20- 40 yellow

     */
    public int colorForValue(double angle) {
        int valueCount = config.values.length;
        int index;
        for (index = 0; index < valueCount; index++) {
            // The angle is turned back into an offset from minValue and run through the threshold
            // search of colorForNumber, so a tick gets the colour of the segment it lies on.
            if ((angle - config.startAngle) / sweepAngle * (config.maxValue - config.minValue) <= config.values[index]) {
                return config.colors[index];
            }
        }

        return index < config.colors.length ? config.colors[index] : ChartStyleDefaults.defaultColor;
    }

    public void setData(Number value) {
        updateData(value, true);
    }

    public void updateData(Number value, boolean animated) {
        // Colour and text come from the unclamped value, so a reading of 120 on a 0..100 gauge
        // shows 120 while the needle stops at 100.
        valueTextPaint.setColor(colorForNumber(value));
        valueText = valueFormatter.format(String.valueOf(value));
        if(value.doubleValue() < config.minValue) value = (float)config.minValue;
        if(value.doubleValue() > config.maxValue) value = (float)config.maxValue;

        if (animated) {
            // ObjectAnimator drives the "value" property through setValue, which redraws on every
            // frame; the animation starts from the current needle position.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "value",
                    this.value, value.floatValue());
            anim.setDuration(400);
            anim.start();
        } else {
            setValue(value.floatValue());
        }
    }

    public void setValue(float value) {
        // This is the setter for the animated property, so each call, including each animation
        // frame, triggers a redraw.
        this.value = value;

        invalidate();
    }

    public void setValueFormatter(NumberFormatter valueFormatter) {
        // Used only when updateData next formats a value; the current text is not reformatted and
        // no redraw is requested.
        this.valueFormatter = valueFormatter;
    }

    public void setLabelFormatter(NumberFormatter labelFormatter) {
        // Takes effect the next time labels are drawn; no redraw is requested here.
        this.labelFormatter = labelFormatter;
    }

    public void setGaugeConfig(ChartStyleDefaults config) {
        // Repeats the geometry from onSizeChanged so a new config takes effect without a resize.
        // Before layout, width and height are 0, so the geometry stays empty until onSizeChanged
        // runs. No redraw is requested, and the current value and text are kept.
        this.config = config;
        centerX = (getWidth() / 2) * (this.config.centerX / 100f + 1);
        centerY = (getHeight() / 2) * (this.config.centerY / 100f + 1);
        radius = (float) (Math.min(getWidth() / 2, getHeight() / 2) * this.config.minRatio);

        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        innerRadius = (float) (radius * 0.7);
        sweepAngle = config.sweepAngle - config.startAngle;
    }
}
