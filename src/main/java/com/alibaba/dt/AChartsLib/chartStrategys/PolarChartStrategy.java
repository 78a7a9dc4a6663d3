/*
 * Draws polar charts through an offscreen bitmap and holds their shared geometry: start angle,
 * direction, sector gap, and a lazily computed radius and maximum radius. draw sizes the bitmap
 * from the content area. While the chart's graphic buffer is clean, it copies the cache and draws
 * highlight or enabled decorators over it. Otherwise it redraws every decorator, into the cache
 * where one exists, and sends highlight ones straight to the view canvas. Block decorators add
 * their offsets to the shared viewport handler in list order, between save and restore. reset
 * recycles the bitmap and marks the buffer dirty; draw and reset cast the chart to PolarChartBase.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.PolarChartBase;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarDecorator;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarLabelDecorator;

import unnamed.ViewPortHandler;
import unnamed.ChartDecorator;
import unnamed.BaseHighlightDecorator;
import unnamed.PieTouchDecorator;
import unnamed.PieArcDecorator;

/**
 * 表示了radar和pie所使用的图表设置
 */
public class PolarChartStrategy extends OrientedChartStrategy {

    /**
     * The individual values are drawn clockwise or counterclockwise
     */
    protected PolarChartStrategy.Direction polarDirection = PolarChartStrategy.Direction.CLOCKWISE;
    /**
     * Gap between slices, default 5; it is only stored and returned here.
     */
    protected float sectorGap = 5;
    /**
     * The offset for drawing the first poler entry. Default = 270 (top)
     */
    protected float startAngle = 270f;
    /**
     * This cache belongs to this class and is separate from CachedChartStrategy's. It is allocated
     * in draw and recycled in reset.
     */
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    /**
     * Null until first read. getRadius and getMaxRadius then compute these from the content size
     * and keep them, and the setters replace them.
     */
    protected Float radius;
    protected Float maxRadius;

    public PolarChartStrategy(Chart chart) {
        super(chart);
    }

    /**
     * Adds four decorators after the parent init; the Pie and Radar strategies clear them and add
     * their own.
     */
    @Override protected void init() {
        super.init();

        enabled = true;

        addDecorator(new PolarDecorator(chart));
        addDecorator(new PolarLabelDecorator(chart));
        addDecorator(new PieArcDecorator(chart));
        addDecorator(new PieTouchDecorator(chart));
    }

    @Override public ChartStrategy draw(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }
        chart.getViewportHandler().save();

        ViewPortHandler vph = chart.getViewportHandler();
        // Example: a content width of 1080 with offsets of 60 left and 20 right gives 1000. A
        // content height of 800 with a bottom offset of 50 gives 750.
        final int cacheWidth = (int)(chart.getContentWidth() - vph.getOffsetLeft() - vph.getOffsetRight());
        final int cacheHeight = (int)(chart.getContentHeight() - vph.getOffsetBottom());

        // Reallocates on the first draw or when the size changes, and only if neither dimension is
        // zero.
        if((null == cacheBitmap ||
                cacheBitmap.getWidth() != cacheWidth ||
                cacheBitmap.getHeight() != cacheHeight) &&
                cacheHeight != 0 &&
                cacheWidth != 0) {

            cacheBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);
        }

        // Clean path: copy the cache, then draw every decorator that is a highlight or is enabled
        // on top. Block offsets are applied in list order, as during the rebuild.
        if(!((PolarChartBase)chart).getmChartGraphicBuffer().isDirty() &&
                cacheBitmap != null) {
            // 先绘制一次缓存
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
            // Same sub-strategy search as updateSubStrategy: the last nested ChartStrategy, or
            // this one if there is none.
            subStrategy = this;
            // 绘制高亮图形
            for (ChartDecorator decorator : decorators) {
                //定位到当前派发的chartStrategy
                if (decorator instanceof ChartStrategy) {
                    subStrategy = (ChartStrategy)decorator;
                }
                if (decorator instanceof BlockDecorator) {
                    applyOffsets((BlockDecorator)decorator);
                }
                if(decorator instanceof BaseHighlightDecorator ||
                        decorator.isEnabled()) {
                    decorator.draw(canvas);
                }
            }
        } else {
            // 重新绘制更新缓存
            if(cacheBitmap != null) {
                cacheBitmap.eraseColor(Color.TRANSPARENT);
            }
            for (ChartDecorator decorator : decorators) {
                if (decorator instanceof BlockDecorator) {
                    applyOffsets((BlockDecorator)decorator);
                }
                if(cacheBitmap != null) {
                    // Highlight decorators skip the cache and draw straight on the view canvas.
                    if (decorator instanceof BaseHighlightDecorator) {
                        decorator.draw(canvas);
                    } else {
                        decorator.draw(cacheCanvas);
                        // After each non-highlight layer is drawn into the cache, the whole cache
                        // is copied to the canvas, once for each such decorator.
                        canvas.drawBitmap(cacheBitmap, 0, 0, paint);
                    }
                } else {
                    // Without a bitmap, every decorator draws directly on the view canvas.
                    decorator.draw(canvas);
                }
            }
        }
        // Pairs with the save at the start of draw.
        chart.getViewportHandler().restore();
        return this;
    }

    /**
     * @return polar direction
     */
    public PolarChartStrategy.Direction getPolarDirection() {
        return polarDirection;
    }

    public void setPolarDirection(PolarChartStrategy.Direction polarDirection) {
        this.polarDirection = polarDirection;
    }

    /**
     * @return the start rotation of the pie chart in degrees
     */
    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getRadius() {
        if(radius == null) {
            // Example: a content size of 1000 by 600 gives min(500, 300) * 0.95 = 285. The value
            // stays cached after later size changes unless setRadius replaces it.
            radius = Math.min(chart.getContentWidth() / 2f, chart.getContentHeight() / 2f) * 0.95f;
        }
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getMaxRadius() {
        if(maxRadius == null) {
            // Same as getRadius without the 0.95 factor, so 1000 by 600 gives 300.
            maxRadius = Math.min(chart.getContentWidth() / 2f, chart.getContentHeight() / 2f);
        }
        return maxRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    /**
     * @return the space that is left out between the polar-slices
     */
    public float getSectorGap() {
        return sectorGap;
    }

    public void setSectorGap(float sectorGap) {
        this.sectorGap = sectorGap;
    }

    public enum Direction {
        CLOCKWISE,
        COUNTER_CLOCKWISE
    }

    @Override
    public void reset() {
        // The super call resets every decorator. Recycling frees the pixels and nulling forces
        // reallocation, while marking the buffer dirty sends the next draw down the rebuild path.
        super.reset();
        if(cacheBitmap!= null) {
            //清理缓存
            cacheBitmap.recycle();
            cacheBitmap = null;
            ((PolarChartBase)chart).getmChartGraphicBuffer().setDirty(true);
        }
    }
}
