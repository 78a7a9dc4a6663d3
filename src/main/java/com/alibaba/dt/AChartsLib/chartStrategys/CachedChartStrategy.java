/*
 * Draws a chart's decorators through an offscreen bitmap so unchanged layers are reused between
 * frames. draw sizes the bitmap from the content area. It then copies the bitmap when the chart's
 * graphic buffer is not dirty, or else clears it and redraws every non-highlight decorator into
 * it. Highlight decorators draw straight onto the view canvas, above the copy when there is one.
 * Block decorators add their offsets to the shared viewport handler in list order, between save
 * and restore. reset recycles the bitmap and marks the buffer dirty, and both methods cast the
 * chart to BaseAxisChart.
 */
package com.alibaba.dt.AChartsLib.chartStrategys;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import unnamed.ViewPortHandler;
import unnamed.ChartDecorator;
import unnamed.BaseHighlightDecorator;

public class CachedChartStrategy extends OrientedChartStrategy {
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    public CachedChartStrategy(Chart chart) {
        super(chart);
    }
    /**
     * Overrides ChartStrategy.onTouch and passes the event to each enabled decorator. It does no
     * chart-data check and applies no offsets to the viewport.
     */
    @Override
    public void onTouch(View view, MotionEvent event) {
        for(ChartDecorator decorator : decorators) {
            if(decorator.isEnabled()) {
                decorator.onTouch(view, event);
            }
        }
    }
    @Override public ChartStrategy draw(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }

        // Pairs with the restore at the end of draw, bracketing the offsets that applyOffsets adds
        // below.
        chart.getViewportHandler().save();

        ViewPortHandler vph = chart.getViewportHandler();
        // Example: a content width of 1080 with offsets of 60 left and 20 right gives 1000. A
        // content height of 800 with a bottom offset of 50 gives 750; the top offset is not
        // subtracted.
        final int cacheWidth = (int)(chart.getContentWidth() - vph.getOffsetLeft() - vph.getOffsetRight());
        final int cacheHeight = (int)(chart.getContentHeight() - vph.getOffsetBottom());
        // Reallocate only on a size change and only for a positive size, because a zero or negative
        // dimension cannot back a bitmap.
        if((null == cacheBitmap ||
                cacheBitmap.getWidth() != cacheWidth ||
                cacheBitmap.getHeight() != cacheHeight) &&
                cacheHeight > 0 &&
                cacheWidth > 0) {

            cacheBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_4444);
            cacheCanvas = new Canvas(cacheBitmap);
        }

        // Clean path: copy the cache, then draw only the highlight decorators. Block offsets are
        // still applied in list order, so highlights land where they did when the cache was built.
        if(!((BaseAxisChart)chart).getmChartGraphicBuffer().isDirty() &&
                cacheBitmap != null) {
            // 先绘制一次缓存
            canvas.drawBitmap(cacheBitmap, 0, 0, paint);
            // Finds the sub-strategy the same way updateSubStrategy does: the last nested
            // ChartStrategy in the list, or this one if there is none.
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
                if (decorator instanceof BaseHighlightDecorator) {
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
                    // Highlight decorators stay out of the cache; they draw after the copy below.
                    if (!(decorator instanceof BaseHighlightDecorator)) {
                        decorator.draw(cacheCanvas);
                    }
                } else {
                    // With no bitmap (a non-positive size), every decorator draws directly on the
                    // view canvas in list order, highlights included.
                    decorator.draw(canvas);
                }
            }
            // The cache is copied once after all layers, then the highlight decorators draw on top.
            if(cacheBitmap != null) {
                canvas.drawBitmap(cacheBitmap, 0, 0, paint);
                for (ChartDecorator decorator : decorators) {
                    if (decorator instanceof BaseHighlightDecorator) {
                        decorator.draw(canvas);
                    }
                }
            }
        }
        chart.getViewportHandler().restore();
        return this;
    }

    @Override
    public void reset() {
        // The super call resets every decorator. Recycling frees the pixels and nulling forces
        // reallocation, while marking the buffer dirty sends the next draw down the rebuild path.
        super.reset();
        if(cacheBitmap != null) {
            //清理缓存
            cacheBitmap.recycle();
            cacheBitmap = null;
            ((BaseAxisChart)chart).getmChartGraphicBuffer().setDirty(true);
        }
    }
}
