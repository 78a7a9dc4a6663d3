/*
 * Draws a funnel chart as a vertical stack of slices, each a filled and outlined trapezoid whose
 * width is an entry's value divided by its range's maximum, with one text label per slice. draw
 * re-reads the funnel config and calls drawFunnel between canvas save and restore. drawFunnel
 * takes its area from getFunnelBounds, picks colours, builds each slice path and calls drawLabel
 * for it. One shared paint is used for fills, outlines and text, so each step sets its own style,
 * colour and stroke width before drawing. The drawHole flag selects one of two layouts that pair
 * widths with slices differently.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.entries.ExtraData;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.charts.FunnelChart;

import java.util.List;

import unnamed.ChartDecorator;
import unnamed.DensityUtils;
import unnamed.EntryRange;
import unnamed.ItemsChartData;
import unnamed.NumberFormatter;
import unnamed.PieChartConfig;
import unnamed.ViewPortHandler;

/**
 * 漏斗图装饰器，装饰漏斗图
 */
public class FunnelBlockDecorator extends BlockDecorator {

    /**
     * 漏斗图配置
     */
    private PieChartConfig funnelConfig;

    public FunnelBlockDecorator(Chart chart) {
        super(chart);
    }

    public FunnelBlockDecorator(Chart chart, Float x, Float y) {
        super(chart, x, y);
    }

    public FunnelBlockDecorator(Chart chart, Float x, Float y, int alpha) {
        super(chart, x, y, alpha);
    }

    @Override
    protected void init() {
        super.init();
        // The cast requires the chart to be a FunnelChart, and the initial stroke width is the
        // config's sliceSpace converted from dp to pixels.
        funnelConfig = ((FunnelChart)chart).getFunnelConfig();
        enabled = true;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(DensityUtils.dp2px(chart.getContext(),funnelConfig.sliceSpace));
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // The config is fetched again on every draw, so changes made on the chart after init show
        // on the next frame.
        funnelConfig = ((FunnelChart)chart).getFunnelConfig();
        canvas.save();
        drawFunnel(canvas);
        canvas.restore();
        return super.draw(canvas);
    }

    /**
     * 获得内部宽度
     */
    protected float getInnerWidth() {
        ViewPortHandler viewPortHandler = chart.getViewportHandler();
        return chart.getContentWidth() - viewPortHandler.getOffsetLeft() - viewPortHandler.getOffsetRight();
    }

    /**
     * 获得内部高度
     */
    protected float getInnerHeight() {
        ViewPortHandler viewPortHandler = chart.getViewportHandler();
        return chart.getContentHeight() - viewPortHandler.getOffsetTop() - viewPortHandler.getOffsetBottom();
    }

    /**
     * 获得整个漏斗的区域
     *
     * @return 漏斗整体矩形
     */
    protected RectF getFunnelBounds() {
        // Starts from the measured view size minus the viewport offsets, then narrows only the
        // horizontal extent; top and bottom stay at the offsets.
        ViewPortHandler viewPortHandler = chart.getViewportHandler();
        RectF bounds = new RectF();
        bounds.left = viewPortHandler.getOffsetLeft();
        bounds.top = viewPortHandler.getOffsetTop();
        bounds.right = chart.getMeasuredWidth() - viewPortHandler.getOffsetRight();
        bounds.bottom = chart.getMeasuredHeight() - viewPortHandler.getOffsetBottom();
        float w = bounds.width();
        float h = bounds.height();
        // startAngle shifts the left edge by a fraction of the width and holeRatio sets the
        // remaining width: with w = 400, startAngle 0.1 and holeRatio 0.8, left moves in by 40 and
        // right moves in by 80 - 40 = 40, leaving a width of 320.
        bounds.left += w * funnelConfig.startAngle;
        bounds.right = bounds.right - (1.0f-funnelConfig.holeRatio)*w + w * funnelConfig.startAngle;
        return bounds;
    }

    /**
     * 画漏斗
     *
     * @param canvas 画布
     */
    protected void drawFunnel(Canvas canvas) {

        List<EntryRange> dataSetList = ((ItemsChartData) chart.getChartData()).getItems();
        RectF funnelBounds = getFunnelBounds();
        // Every slice is centred on this x, so its left edge is centerX minus half its scaled
        // width.
        float centerX = funnelBounds.left + funnelBounds.width() / 2;
        // offset holds the width ratio of the last drawn entry and is not reset between ranges, so
        // in the drawHole layout a later range starts from the previous range's last width.
        float offset = 0;

        /**
         * 常规切割和颜色赋值
         */
        int[] colors = funnelConfig.sliceColors == null || funnelConfig.sliceColors.length == 0 ? chart.getChartPalette().colors : funnelConfig.sliceColors;
        // Colours come from sliceColors, or from the chart palette when those are null or empty,
        // and are indexed modulo their count so any number of slices cycles through them. With
        // drawHole, entry i draws its own slice from the previous width down to its own width, so
        // the first slice of the first range starts as a point.
        if (funnelConfig.drawHole) {
            float left = 0;
            float right = 0;
            float top =0;
            float bottom =0;
            float nextLeft = 0;
            float nextRight = 0;
            for (EntryRange entryRange : dataSetList) {
                int setSize = entryRange.getValueEntries().size();
                // Each range splits the whole funnel height evenly, e.g. a height of 300 with 3
                // entries gives 100 pixels per slice.
                float itemSize = funnelBounds.height() / setSize;
                for (int i = 0; i < entryRange.getValueEntries().size(); i++) {

                    // Entries whose "value" extra is null are skipped and draw nothing, and the
                    // next drawn entry then starts from the edges of the last drawn slice.
                    Double val = (Double) ((ExtraData) entryRange.getValueEntries().get(i)).getExtras().get("value");
                    if (val != null) {
                        if (i == 0) {
                            // 漏斗开头
                            left = centerX - funnelBounds.width() / 2 * offset;
                            right = centerX + funnelBounds.width() / 2 * offset;
                            top = funnelBounds.top;
                            bottom = funnelBounds.top;
                        } else {
                            left = nextLeft;
                            right = nextRight;
                            top = bottom;
                        }
                        // E.g. a value of 50 with a range maximum of 100 gives 0.5, so the bottom
                        // edge spans half the bounds width around centerX.
                        offset = (float) (val / entryRange.getMaxValue());
                        nextLeft = centerX - funnelBounds.width() / 2 * offset;
                        // With itemSize 100, entry 0 ends 100 pixels below the top and entry 1
                        // ends 200 below it.
                        bottom = (i + 1) * itemSize + funnelBounds.top;
                        nextRight = nextLeft + funnelBounds.width()*offset;
                        ExtraData entry = (ExtraData) entryRange.getValueEntries().get(i);


                        // Points go top-right, top-left, bottom-left, bottom-right and close,
                        // forming the trapezoid between the previous width and this entry's width.
                        Path path = new Path();
                        path.moveTo(right, top);
                        path.lineTo(left, top);
                        path.lineTo(nextLeft, bottom);
                        path.lineTo(nextRight, bottom);
                        path.close();
                        paint.setColor(colors[i % colors.length]);
                        // 填充颜色和外部边框
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(path, paint);

                        // The same path is stroked over the fill in labelColor, with
                        // labelLineWidth converted from dp, which gives each slice its border.
                        paint.setColor(Color.parseColor(funnelConfig.labelColor));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(DensityUtils.dp2px(chart.getContext(),funnelConfig.labelLineWidth));
                        canvas.drawPath(path, paint);
                        // The label sits at the vertical middle of the slice, e.g. at 50 pixels
                        // below the top for a slice spanning 0 to 100.
                        drawLabel(canvas, centerX, bottom - itemSize / 2, entry,entryRange, funnelBounds, Color.BLACK);


                    }

                }
            }

        } else {
            float left = 0;
            float right = 0;
            float top =0;
            // bottom starts at the funnel top once and is not reset per range, so each range
            // continues below where the previous one ended.
            float bottom = funnelBounds.top;
            float nextLeft = 0;
            float nextRight = 0;
            for (EntryRange entryRange : dataSetList) {
                int setSize = entryRange.getValueEntries().size();
                float itemSize = funnelBounds.height() / setSize;


                for (int i = 0; i < entryRange.getValueEntries().size() ; i++) {

                    Double val = (Double) ((ExtraData) entryRange.getValueEntries().get(i)).getExtras().get("value");
                    if (val != null) {
                        // The first entry only fixes the top edge from its own ratio; no slice is
                        // drawn yet, because without drawHole slice i - 1 is drawn when entry i
                        // supplies its bottom width.
                        if (i == 0) {
                            // 漏斗开头：只记录上边沿
                            Path trianglePath = new Path();

                            offset = (float) (val / entryRange.getMaxValue());
                            left = centerX - funnelBounds.width() / 2 * offset;
                            top = bottom;

                            trianglePath.moveTo(left, top);
                            trianglePath.lineTo(funnelBounds.width()*offset + left, top);
                            right = left + funnelBounds.width()*offset;
                        } else {
                            // The slice drawn here belongs to the previous entry: it runs from
                            // that entry's width at top to the current entry's width at bottom,
                            // and takes its colour and label.
                            ExtraData preEntry = (ExtraData) entryRange.getValueEntries().get(i-1);
                            Double preVal = (Double) preEntry.getExtras().get("value");
                            Path path = new Path();
                            offset = (float) (val / entryRange.getMaxValue());
                            nextLeft = centerX - funnelBounds.width() / 2 * offset;
                            // Slice i - 1 ends at i slice heights below the top, e.g. 100 pixels
                            // for i = 1 with itemSize 100.
                            bottom = i * itemSize + funnelBounds.top;
                            nextRight = nextLeft + funnelBounds.width() * offset;

                            path.moveTo(right, top);
                            path.lineTo(left, top);
                            path.lineTo(nextLeft, bottom);
                            path.lineTo(nextRight, bottom);
                            path.close();
                            paint.setColor(colors[(i - 1) % colors.length]);
                            // 填充颜色和外部边框
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawPath(path, paint);

                            paint.setColor(Color.parseColor(funnelConfig.labelColor));
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(DensityUtils.dp2px(chart.getContext(),funnelConfig.labelLineWidth));
                            canvas.drawPath(path, paint);
                            // A previous entry with a null value still gets its slice if the
                            // current value is non-null, but no label is drawn for it.
                            if (preVal != null) {
                                drawLabel(canvas, centerX, bottom - itemSize / 2, preEntry,entryRange, funnelBounds, Color.BLACK);
                            }


                            // The bottom edge just drawn becomes the top edge for the next slice.
                            left = nextLeft;
                            right = left + funnelBounds.width()*offset;
                            top = bottom;
                        }
                    }

                }
                // 最后一个

                Path path = new Path();
                // The last entry closes the funnel, so each range needs at least one entry; an
                // empty list makes this get call throw.
                ExtraData tp = (ExtraData) entryRange.getValueEntries().get(entryRange.getValueEntries().size() - 1);
                Double val = (Double) tp.getExtras().get("value");
                // A ratio of 0 makes the bottom edge a single point at centerX; e.g. values 100,
                // 60 and 20 with maximum 100 give slices 1.0 to 0.6, 0.6 to 0.2, then 0.2 down to
                // a point.
                offset = (float) (0.0 / entryRange.getMaxValue());
                nextLeft = centerX - funnelBounds.width() / 2 * offset;
                // The closing slice ends one full height below the range's top, e.g. 300 pixels
                // for 3 entries of 100 each.
                bottom = entryRange.getValueEntries().size() * itemSize + funnelBounds.top;
                nextRight = nextLeft +  funnelBounds.width()*offset;

                path.moveTo(right, top);
                path.lineTo(left, top);
                path.lineTo(nextLeft, bottom);
                path.lineTo(nextRight, bottom);
                path.close();
                paint.setColor(colors[(entryRange.getValueEntries().size() - 1) % colors.length]);
                // 填充颜色和外部边框
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, paint);

                paint.setColor(Color.parseColor(funnelConfig.labelColor));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(DensityUtils.dp2px(chart.getContext(),funnelConfig.labelLineWidth));
                canvas.drawPath(path, paint);
                // The last slice is always drawn, but its label only when the last entry has a
                // value.
                if (val != null) {
                    drawLabel(canvas, centerX, bottom - itemSize / 2, tp,entryRange, funnelBounds, Color.BLACK);
                }
            }

        }

    }



    /**
     * 画标签
     *
     * @param canvas       画布
     * @param x            x坐标
     * @param y            y坐标
     * @param item         数据项
     * @param entryRange   所属数据集
     * @param circleBounds 漏斗整体区域
     * @param textColor    文字颜色
     */
    private void drawLabel(Canvas canvas, float x, float y, ExtraData item, EntryRange entryRange, RectF circleBounds, int textColor) {
        // Text size is set on every call because the subtitle step below leaves the paint at a
        // smaller size.
        paint.setTextSize(DensityUtils.dp2px(chart.getContext(),funnelConfig.labelTextSize));
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // The full line height from the font metrics is used as the gap between the main line and
        // the subtitle.
        float textHeight = fm.bottom - fm.top;
        String subText = item.getExtras().get("subtitle")!=null?(String) item.getExtras().get("subtitle"):"";
        paint.setColor(textColor);
        // With x at centerX, "left" right-aligns text ending at the bounds' left edge and "right"
        // left-aligns it starting at the right edge; "center" and any other value centre it and
        // force white, overriding textColor.
        switch (funnelConfig.labelPosition){
            case "left" :
                paint.setTextAlign(Paint.Align.RIGHT);
                x -= circleBounds.width()/2;
                break;
            case "right" :
                paint.setTextAlign(Paint.Align.LEFT);
                x+=circleBounds.width()/2;
                break;
            case "center" :
            default:
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.parseColor("#ffffff"));

        }
        // The value is parsed through its string form; callers only reach here for entries whose
        // value is non-null.
        Double val = Double.valueOf(String.valueOf(item.getExtras().get("value")));
        String value = "";
        // "percentage" selects one flag pair for NumberFormatter.format and any other valueFormat
        // the other, both with decimalPlaces.
        if(funnelConfig.valueFormat.equals("percentage")){
            value = NumberFormatter.format(val, funnelConfig.decimalPlaces, false, true);
        }else{
            value = NumberFormatter.format(val, funnelConfig.decimalPlaces, true, false);

        }
        // Name and formatted value are joined with a space; a missing name is printed as "null" by
        // string concatenation.
        canvas.drawText(item.getExtras().get("name")+" "+value, x, y, paint);

        // The subtitle is drawn one text height lower at 80% of the label size; with no subtitle
        // it draws an empty string.
        paint.setTextSize(DensityUtils.dp2px(chart.getContext(),funnelConfig.labelTextSize*0.8f));
        canvas.drawText(subText, x, y+textHeight, paint);


    }



}
