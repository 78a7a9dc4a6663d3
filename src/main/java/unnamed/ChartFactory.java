/*
 * Turns parsed chart option objects into the chart library's configuration and data objects, using
 * static methods that share no state, so they can be called in any order. The config converters
 * copy flags, sizes and styles field by field. Their color strings go through
 * ColorUtil.normalizeColor and then Color.parseColor; where a string starts with "{", it is parsed
 * by ColorUtil.parseRenderData instead, and the first entry of its indices becomes the solid
 * color. The series builders sort series into lists keyed by their type string and wrap each group
 * in a data container. The cartesian builder gives scatter series precedence; the pie builder
 * prefers the first "pie" series over "rose" series.
 */
package unnamed;

import android.graphics.Color;

import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factory methods and keeps no fields, so every call builds new config or data
 * objects from its argument alone.
 */
public class ChartFactory {


    /**
     * 全局配置
     */
    public static ChartConfig convertCartesianOptions(ScatterPlotOption options) {
        // Needs non-null highlight, tooltip, legends and grid options. highlight.text and
        // grid.lineWidth are unboxed without a null check, so a null in either throws
        // NullPointerException before the config is returned.
        ChartConfig config = new ChartConfig();
        config.touchEnabled = options.enableDataDecoratorAnimation;
        // The radar converter further down copies this same flag without negating it, so the two
        // chart kinds read it in opposite senses.
        config.drawLegend = !options.enableGestureSimultaneously; //反向语义
        config.drawGrid = options.userInteractionDisabled;
        config.scaleEnabled = options.enableZoomInGestureOnXAxisDirection;
        config.dragEnabled = options.enableZoomInGestureOnYAxisDirection;
        // Absent scale values fall back to 1f and absent viewport sizes to 100f. For example,
        // fixedXScaling null and maxXScaling 250 give minScale 1.0 and viewportWidth 250.0.
        config.minScale = (options.fixedXScaling != null) ? options.fixedXScaling.floatValue() : 1f ;
        config.maxScale = (options.fixedYScaling != null) ? options.fixedYScaling.floatValue() : 1f ;
        config.viewportWidth = (options.maxXScaling != null) ? options.maxXScaling.floatValue() : 100f;
        config.viewportHeight = (options.maxYScaling != null) ? options.maxYScaling.floatValue() : 100f;

        // The highlight option block fills legendStyle, and the tooltip block further down fills
        // titleStyle.
        config.legendStyle.hidden = options.highlight.hidden;
        config.legendStyle.visible = options.highlight.visible;

        if (options.highlight.drawBackground != null) {
            // A "{" prefix marks a structured color spec. If parsing returns null or has no
            // indices, drawBackground keeps the ChartConfig default while textStyle still holds
            // the parsed result.
            if (options.highlight.drawBackground.startsWith("{")) {
                config.legendStyle.textStyle = ColorUtil.parseRenderData(options.highlight.drawBackground);
                if (config.legendStyle.textStyle != null && config.legendStyle.textStyle.indices != null && config.legendStyle.textStyle.indices.length > 0) {
                    config.legendStyle.drawBackground = config.legendStyle.textStyle.indices[0];
                }
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // an unreadable plain color aborts the whole conversion.
                config.legendStyle.drawBackground = Color.parseColor(ColorUtil.normalizeColor(options.highlight.drawBackground));
            }
        }
        config.legendStyle.backgroundColor = options.highlight.backgroundColor;
        // fontSize, textColor, maxLines and textAlign each fall back to 0 when absent; textColor 0
        // is a fully transparent color int.
        config.legendStyle.fontSize = (options.highlight.fontSize != null) ? options.highlight.fontSize.intValue() : 0;
        config.legendStyle.textColor = (options.highlight.textColor != null) ? Color.parseColor(ColorUtil.normalizeColor(options.highlight.textColor)) : 0;
        config.legendStyle.maxLines = (options.highlight.maxLines != null) ? options.highlight.maxLines.floatValue() : 0f;
        config.legendStyle.textAlign = (options.highlight.textAlign != null) ? options.highlight.textAlign.floatValue() : 0f;
        // Integer division halves the value and drops any remainder, e.g. text 7 gives 3; a null
        // text throws on unboxing.
        config.legendStyle.text = options.highlight.text.intValue() / 2;

        config.titleStyle.hidden = options.tooltip.hidden;
        // Tooltip colors are stored as normalized strings, not parsed ints, unlike the legend text
        // color above, so whatever reads titleStyle does the parsing.
        config.titleStyle.backgroundColor = ColorUtil.normalizeColor(options.tooltip.backgroundColor);
        config.titleStyle.drawBackground = options.tooltip.drawBackground;
        config.titleStyle.textColor = ColorUtil.normalizeColor(options.tooltip.textColor);
        config.titleStyle.visible = options.tooltip.visible;
        config.titleStyle.fontSize = options.tooltip.fontSize;
        config.titleStyle.maxLines = options.tooltip.maxLines;
        config.titleStyle.textAlign = options.tooltip.textAlign;
        config.titleStyle.text = options.tooltip.text;
        config.titleStyle.paddingLeft = options.tooltip.paddingLeft;
        config.titleStyle.paddingTop = options.tooltip.paddingTop;
        config.titleStyle.letterSpacing = options.tooltip.letterSpacing;
        // Reads config.titleStyle.text, so it must run after text is copied from the tooltip; the
        // formatter is built once here and does not follow later changes to that field.
        config.titleStyle.formatter = new com.alibaba.dt.AChartsLib.interfaces.g(config.titleStyle.text, options.tooltip.textAlign) ;

        // Only textStyle is parsed to an int here, and it defaults to Color.LTGRAY when the
        // tooltip gives none.
        config.titleStyle.textStyle = (options.tooltip.textStyle != null) ? Color.parseColor(ColorUtil.normalizeColor(options.tooltip.textStyle)) : Color.LTGRAY;

        config.hidden = options.legends.hidden;

        config.gridStyle.hidden = options.grid.hidden;
        config.gridStyle.drawHorizontal = options.grid.enableHorizontalLine;
        config.gridStyle.drawVertical = options.grid.enableVerticalLine;
        // A hidden grid forces both line flags off whatever the enable flags say; with hidden
        // false, each flag is copied as given.
        if(options.grid.hidden == true) {
            config.gridStyle.drawHorizontal = false;
            config.gridStyle.drawVertical = false;
        }

        // A missing grid line color falls back to Color.LTGRAY.
        config.gridStyle.gridColor = (options.grid.lineColor != null) ? Color.parseColor(ColorUtil.normalizeColor(options.grid.lineColor)) : Color.LTGRAY;
        // intValue truncates toward zero, so a width of 1.8 becomes 1.
        config.gridStyle.gridWidth = options.grid.lineWidth.intValue();
        // config.hidden ends up as the negation of legends.hidden, because this assignment
        // replaces the direct copy made earlier in the method.
        config.hidden = !options.legends.hidden;

        //x,y轴
        if (options.xAxises != null) {
            // At most three axes are read (indices 0, 1 and 2); config.xAxisStyles must already
            // hold an entry for each index read, since get(i) is called on it without a size
            // check.
            for (int i = 0; i < options.xAxises.size() && i <= 2; i++) {
                config.xAxisStyles.get(i).hidden = options.xAxises.get(i).hidden;
                config.xAxisStyles.get(i).axisLineColor = ColorUtil.normalizeColor(options.xAxises.get(i).axisLineColor);
                config.xAxisStyles.get(i).lineWidth = options.xAxises.get(i).lineWidth;
                config.xAxisStyles.get(i).labelTextColor = ColorUtil.normalizeColor(options.xAxises.get(i).labelTextColor);
                config.xAxisStyles.get(i).labelAngle = options.xAxises.get(i).labelAngle;
                config.xAxisStyles.get(i).labelBias = options.xAxises.get(i).labelBias;
                config.xAxisStyles.get(i).displayLabel = options.xAxises.get(i).displayLabel;
            }
        }
        if (options.yAxises != null) {
            for (int i = 0; i < options.yAxises.size() && i <= 2; i++) {
                // Decimal digits default to 2 when the axis does not give them.
                int decimalDegits = options.yAxises.get(i).decimalDigits != null ? options.yAxises.get(i).decimalDigits.intValue() : 2;
                // A formatter is installed only when formatType is present; otherwise the axis
                // style keeps whatever formatter ChartConfig gave it.
                if (options.yAxises.get(i).formatType != null) {
                    String formatType = options.yAxises.get(i).formatType;
                    config.yAxisStyles.get(i).setValueFormatter(new com.alibaba.dt.AChartsLib.interfaces.g(formatType, decimalDegits));
                }
                config.yAxisStyles.get(i).hidden = options.yAxises.get(i).hidden;
                config.yAxisStyles.get(i).axisLineColor = ColorUtil.normalizeColor(options.yAxises.get(i).axisLineColor);
                config.yAxisStyles.get(i).lineWidth = options.yAxises.get(i).lineWidth;
                config.yAxisStyles.get(i).labelTextColor = ColorUtil.normalizeColor(options.yAxises.get(i).labelTextColor);
                config.yAxisStyles.get(i).labelAngle = options.yAxises.get(i).labelAngle;
                config.yAxisStyles.get(i).labelBias = options.yAxises.get(i).labelBias;
                config.yAxisStyles.get(i).labelOffset = options.yAxises.get(i).labelOffset;
                config.yAxisStyles.get(i).displayLabel = options.yAxises.get(i).displayLabel;
                config.yAxisStyles.get(i).labelFontSize = options.yAxises.get(i).labelFontSize;
            }
        }
        return config;
    }

    /**
     * 全局配置
     */
    public static ChartConfig convertRadialOptions(RoseChartOption options) {
        // Fills a smaller set of fields than the cartesian converter: no scale, viewport, legend
        // style or axis styles. It needs non-null tooltip, grid, legends and pieIndicator options,
        // and grid.lineWidth must not be null.
        ChartConfig config = new ChartConfig();
        config.touchEnabled = options.enableDataDecoratorAnimation;
        config.drawLegend = !options.enableGestureSimultaneously; //反向语义
        config.drawGrid = options.userInteractionDisabled;

        config.titleStyle.hidden = options.tooltip.hidden;
        config.titleStyle.backgroundColor = ColorUtil.normalizeColor(options.tooltip.backgroundColor);
        config.titleStyle.textColor = ColorUtil.normalizeColor(options.tooltip.textColor);
        config.titleStyle.visible = options.tooltip.visible;
        config.titleStyle.drawBackground = options.tooltip.drawBackground;
        config.titleStyle.fontSize = options.tooltip.fontSize;
        config.titleStyle.maxLines = options.tooltip.maxLines;
        config.titleStyle.textAlign = options.tooltip.textAlign;
        config.titleStyle.letterSpacing = options.tooltip.letterSpacing;
        config.titleStyle.textStyle = (options.tooltip.textStyle != null) ? Color.parseColor(ColorUtil.normalizeColor(options.tooltip.textStyle)) : Color.LTGRAY;

        config.gridStyle.hidden = options.grid.hidden;
        config.gridStyle.drawHorizontal = options.grid.enableHorizontalLine;
        config.gridStyle.drawVertical = options.grid.enableVerticalLine;
        // A hidden grid forces both line flags off, as in the cartesian converter.
        if(options.grid.hidden == true) {
            config.gridStyle.drawHorizontal = false;
            config.gridStyle.drawVertical = false;
        }

        config.gridStyle.gridColor = (options.grid.lineColor != null) ? Color.parseColor(ColorUtil.normalizeColor(options.grid.lineColor)) : Color.LTGRAY;
        config.gridStyle.gridWidth = options.grid.lineWidth.intValue();
        // As in the cartesian converter, the hidden flag is the negation of legends.hidden.
        config.hidden = !options.legends.hidden;

        // The logarithmic flag takes the pie indicator's hidden flag directly.
        config.logarithmic = options.pieIndicator.hidden;
        return config;
    }

    /**
     * 雷达图生成
     */
    public static ChartConfig convertScatterOptions(RadarChartOption options) {
        // Copies only the three top-level flags from the radar option; tooltip, grid and legend
        // settings are not read.
        ChartConfig config = new ChartConfig();
        config.touchEnabled = options.enableDataDecoratorAnimation;
        config.drawLegend = options.enableGestureSimultaneously;
        config.drawGrid = options.userInteractionDisabled;
        return config;
    }

    public static ChartData buildScatterSeries(RadarChartOption options) {
        // radar, radar.indicators and series must all be non-null, because each is dereferenced or
        // iterated without a check.
        RadarOption radar = options.radar;
        List<RadarSeriesOption> seriesList = options.series;

        List<String> indicatorsName = new ArrayList<>();
        List<Double> indicatorsMaxValue = new ArrayList<>();

        // Names and maximum values are appended in the same loop, so position k in both lists
        // describes the same indicator.
        for (RadarIndicator indicator : radar.indicators) {
            indicatorsName.add(indicator.name);
            indicatorsMaxValue.add(indicator.max);
        }

        // The indicator series is the only element of the part list handed to the result.
        ValueSeries indicatorSeries = new ValueSeries(indicatorsName, indicatorsMaxValue);
        List partList = new ArrayList<>();
        partList.add(indicatorSeries);

        List pieList = new ArrayList<>();
        // Each radar series becomes one HighlightPieDataSet, in input order.
        for (RadarSeriesOption series : seriesList) {
            List<Double> valueList = new ArrayList<>();
            // Rows are flattened in order into one value list, e.g. points [[1, 2], [3]] give
            // [1.0, 2.0, 3.0]; a null row throws.
            for (List<Double> lineValue : series.points) {
                for (Double lineValueValue : lineValue) {
                    valueList.add(lineValueValue);
                }
            }
            HighlightPieDataSet highlightSet = new HighlightPieDataSet(valueList);
            highlightSet.setLabel(series.name);
            // Same color rule as elsewhere: a "{" spec sets render data and, when it has indices,
            // the first index as color; a plain string is normalized and parsed.
            if (series.color != null && series.color != null) {
                if (series.color.startsWith("{")) {
                    highlightSet.setRenderData(ColorUtil.parseRenderData(series.color));
                    if (highlightSet.getRenderData() != null && highlightSet.getRenderData().indices != null && highlightSet.getRenderData().indices.length > 0) {
                        highlightSet.setColor(highlightSet.getRenderData().indices[0]);
                    }
                } else {
                    highlightSet.setColor(Color.parseColor(ColorUtil.normalizeColor(series.color)));
                }
            }
            // The highlight color is optional and is set only when given.
            if (series.highlightColor != null) {
                highlightSet.setHighlightColor(Color.parseColor(ColorUtil.normalizeColor(series.highlightColor)));
            }
            // showLine, outterRatio and maxVisibleCount are unboxed without checks, so each must
            // be present on every series.
            highlightSet.setShowLine(series.showLine.booleanValue());
            highlightSet.setRadiusFactor(series.outterRatio.floatValue());
            highlightSet.setMaxVisibleCount(series.maxVisibleCount.intValue());
            pieList.add(highlightSet);
        }//end for
        // The indicator part and the per-series data sets travel together in one ValueRangeData.
        return new ValueRangeData(partList, pieList);
    }

    /**
     * 笛卡尔坐标系图表生成
     */
    public static ChartData buildCartesianSeries(ScatterPlotOption options) {
        // Both axis lists must be non-empty; otherwise no chart data is built and null is
        // returned.
        if (options.xAxises == null || options.xAxises.size() == 0
            || options.yAxises == null || options.yAxises.size() == 0) {
            return null;
        }
        //解包xAxises
        List<List<String>> xAxisLabels = new ArrayList<>();
        List<DataSeries> xAxisMarks = new ArrayList<>();
        // An axis without categories is skipped entirely, so positions in xAxisMarks can differ
        // from positions in options.xAxises.
        for (int i = 0; i < options.xAxises.size(); i++) {
            XAxisOption xAxisSet = options.xAxises.get(i);
            List<String> labels = new ArrayList<>();
            if (xAxisSet.xCategories == null || xAxisSet.xCategories.size() == 0) {
                continue;
            }

            labels.addAll(xAxisSet.xCategories);
            xAxisLabels.add(labels);
            DataSeries iLabel = new DataSeries<>(xAxisSet.xCategories);
            // The location uses i % 2, so only BOTTOM and TOP are produced here, e.g. axis index 2
            // maps to 0 and gets BOTTOM, and index 3 maps to 1 and gets TOP.
            iLabel.setLocation(xAxisLocation(i % 2));
            xAxisMarks.add(iLabel);
        }

        // Only these five type strings are accepted; each key holds its series in input order.
        // options.series must be non-null.
        Map seriesOnChartMapping = new HashMap();
        seriesOnChartMapping.put("line", new ArrayList<SeriesOption>());
        seriesOnChartMapping.put("bar", new ArrayList<SeriesOption>());
        seriesOnChartMapping.put("scatter", new ArrayList<SeriesOption>());
        seriesOnChartMapping.put("stackline", new ArrayList<SeriesOption>());
        seriesOnChartMapping.put("stackbar", new ArrayList<SeriesOption>());

        for (SeriesOption seriesSet : options.series) {
            // Series without a known type are ignored.
            if (seriesSet == null || seriesSet.type == null || !seriesOnChartMapping.containsKey(seriesSet.type)) {
                continue;
            }
            ((List<SeriesOption>) (seriesOnChartMapping.get(seriesSet.type))).add(seriesSet);
        }//end-for

        // Any scatter series makes the scatter branch the whole result: line, bar and stack series
        // are then not built at all.
        if (((List<SeriesOption>) seriesOnChartMapping.get("scatter")).size() != 0) {
            List partList = new ArrayList<>();
            List pieList = new ArrayList<>();
            for (SeriesOption series : (List<SeriesOption>) seriesOnChartMapping.get("scatter")) {
                List<String> values = new ArrayList<>();
                // The string labels are the first row's values through String.valueOf, e.g. [1.0,
                // 2.5] gives "1.0" and "2.5". They are filled only when there are at least two
                // rows.
                if (series.points.size() > 1) {
                    for (Double ele : series.points.get(0)) {
                        values.add(String.valueOf(ele));
                    }
                }
                // Series with fewer than two rows are dropped. When there are two or more, values
                // has one label per first-row value, so the size test passes.
                if (series.points.size() >= 2 && series.points.get(0).size() <= values.size()) {
                    RangeDataSet indicatorSeries = new RangeDataSet(values, series.points.get(0));
                    partList.add(indicatorSeries);
                    WeightedPathDataSet valueDataSet = null;
                    // With exactly two rows the second argument is null; with three or more the
                    // third row is passed, and any later rows are not read.
                    if (series.points.size() == 2) {
                        valueDataSet = new WeightedPathDataSet(series.points.get(1), null);
                    } else {
                        valueDataSet = new WeightedPathDataSet(series.points.get(1), series.points.get(2));
                    }
                    valueDataSet.setLabel(series.name);
                    // drawValues follows the series' displayLegend flag.
                    valueDataSet.drawValues = series.displayLegend;
                    //设置数据区域的颜色
                    if (series.color != null) {
                        if (series.color.startsWith("{")) {
                            valueDataSet.setRenderData(ColorUtil.parseRenderData(series.color));
                            if (valueDataSet.getRenderData() != null && valueDataSet.getRenderData().indices != null && valueDataSet.getRenderData().indices.length > 0) {
                                valueDataSet.setColor(valueDataSet.getRenderData().indices[0]);
                            }
                        } else {
                            valueDataSet.setColor(Color.parseColor(ColorUtil.normalizeColor(series.color)));
                        }
                    }
                    pieList.add(valueDataSet); //数据区域
                }
            }

            // If no scatter series had enough rows, null is returned instead of an empty chart.
            if (partList.size() == 0) {
                return null;
            }
            // partList and pieList grow together, so the range set and the weighted set at the
            // same position come from the same series.
            return new NumericAxisData(partList, pieList);
        } else {
            // Builds up to three kinds of part, in this order: one StackedAxisData for all lines,
            // one GroupedAxisData for bars and stack bars, and one CloneAxisData per stack-line
            // group.
            List<ChartData> parts = new ArrayList<>();
            ChartData part;

            {
                Map<String, List<SeriesOption>> groupedStackLine = new HashMap<>();
                Map<String, List<SeriesOption>> groupedStackBar = new HashMap<>();

                //直接把线条数据添加进去
                List lineList = new ArrayList<>();
                for (SeriesOption seriesSet : (List<SeriesOption>) seriesOnChartMapping.get("line")) {
                    // getFirstRowValues yields null for a series with no points, and that null
                    // goes straight into the data set.
                    PathDataSet valueDataSet = new PathDataSet(getFirstRowValues(seriesSet));
                    valueDataSet.setLabel(seriesSet.name);
                    valueDataSet.cubic = seriesSet.isCubicEnabled;
                    valueDataSet.drawCircles = seriesSet.isDashLine; //是否作为虚线
                    valueDataSet.drawValues = seriesSet.displayLegend;
                    valueDataSet.drawIcons = seriesSet.displayJoint;//是否启用关节
                    valueDataSet.stacked = seriesSet.displayLabels;
                    valueDataSet.drawValueOffset = seriesSet.labelOffset;
                    // formLineWidth receives the color int parsed from barGroupGapSize, or -2 when
                    // that field is absent.
                    valueDataSet.formLineWidth = (seriesSet.barGroupGapSize != null) ? Color.parseColor(ColorUtil.normalizeColor(seriesSet.barGroupGapSize)) : -2;
                    // labelFontSize, selectedRadius and selectedOffset are unboxed without null
                    // checks. The last two are halved with integer division, e.g. selectedRadius 9
                    // gives smoothness 4.
                    valueDataSet.formSize = seriesSet.labelFontSize.intValue();
                    valueDataSet.selected = seriesSet.displayArchors;
                    valueDataSet.smoothness = seriesSet.selectedRadius.intValue() / 2;
                    valueDataSet.pathOffset = seriesSet.selectedOffset.intValue() / 2;
                    // archorInnerColor is parsed unconditionally and must be a readable color. The
                    // fill override set here is replaced further down when lineFillColor is given.
                    valueDataSet.setFillColorOverride(Color.parseColor(ColorUtil.normalizeColor(seriesSet.archorInnerColor)));
                    //仅在折线上的用法
                    if (seriesSet.jointColor != null) {
                        // A structured joint color sets jointColorOrigin only when it yields at
                        // least one index; otherwise the data set's default stays.
                        if (seriesSet.jointColor.startsWith("{")) {
                            RenderData renderData = ColorUtil.parseRenderData(seriesSet.jointColor);
                            if (renderData != null && renderData.indices != null && renderData.indices.length > 0) {
                                valueDataSet.jointColorOrigin = renderData.indices[0];
                            }
                        } else {
                            valueDataSet.jointColorOrigin = Color.parseColor(ColorUtil.normalizeColor(seriesSet.jointColor));
                        }
                    }
                    // barOffset, when present, sets the line width; otherwise PathDataSet keeps
                    // its default width.
                    if (seriesSet.barOffset != null) {
                        valueDataSet.setLineWidth(seriesSet.barOffset.floatValue());
                    }
                    //设置数据区域的颜色
                    if (seriesSet.color != null) {
                        if (seriesSet.color.startsWith("{")) {
                            valueDataSet.setRenderData(ColorUtil.parseRenderData(seriesSet.color));
                            if (valueDataSet.getRenderData() != null && valueDataSet.getRenderData().indices != null && valueDataSet.getRenderData().indices.length > 0) {
                                valueDataSet.setColor(valueDataSet.getRenderData().indices[0]);
                            }
                        } else {
                            valueDataSet.setColor(Color.parseColor(ColorUtil.normalizeColor(seriesSet.color)));
                        }
                    }
                    //线填充颜色
                    if (seriesSet.lineFillColor != null) {
                        // A structured fill color stores the full spec as fill data and its first
                        // index as the fill override, replacing the archorInnerColor value set
                        // earlier.
                        if (seriesSet.lineFillColor.startsWith("{")) {
                            valueDataSet.setFillData(ColorUtil.parseRenderData(seriesSet.lineFillColor));
                            if (valueDataSet.getFillData() != null && valueDataSet.getFillData().indices != null && valueDataSet.getFillData().indices.length > 0) {
                                valueDataSet.setFillColorOverride(valueDataSet.getFillData().indices[0]);
                            }
                        } else {
                            valueDataSet.setFillColorOverride(Color.parseColor(ColorUtil.normalizeColor(seriesSet.lineFillColor)));
                        }
                    }
                    valueDataSet.steppedLines = seriesSet.isLineFillEnabled;
                    valueDataSet.highlighted = seriesSet.displaySelectedLabel;
                    valueDataSet.valueAlign = seriesSet.innerRadius.intValue();
                    // displaySelectLabelTextColor is parsed unconditionally, so every line series
                    // must carry a readable color here; innerRadius and outerRadius are unboxed
                    // likewise.
                    valueDataSet.valueColor = Color.parseColor(ColorUtil.normalizeColor(seriesSet.displaySelectLabelTextColor));
                    valueDataSet.iconSize = seriesSet.outerRadius.intValue();
                    // The x axis index sets the data set's x axis and the y axis index sets its y axis
                    // location. Unknown indices fall back to BOTTOM and LEFT.
                    valueDataSet.setXAxisLocation(xAxisLocation(seriesSet.xAxisIndex));
                    valueDataSet.setYAxisLocation(yAxisLocation(seriesSet.yAxisIndex));
                    lineList.add(valueDataSet); //数据区域
                }
                if (lineList.size() > 0) {
                    // All line series share one part and one set of x-axis marks.
                    part = new StackedAxisData(xAxisMarks, lineList);
                    parts.add(part);
                }

                //计算stackbar分组
                for (SeriesOption seriesSet : (List<SeriesOption>) seriesOnChartMapping.get("stackbar")) {
                    // Stack bars are grouped by stackName. HashMap accepts a null key, so stack
                    // bars without a name end up together in one group.
                    addToGroup(groupedStackBar, seriesSet, seriesSet.stackName);
                }

                // Each plain bar gets its own key, "special_bar_group_0", "special_bar_group_1"
                // and so on, so it forms a group of one. A stack bar whose stackName equals one of
                // these keys joins that bar's group.
                int specialCounter = 0;
                for (SeriesOption seriesSet : (List<SeriesOption>) seriesOnChartMapping.get("bar")) {
                    //每个bar单独分一组
                    addToGroup(groupedStackBar, seriesSet, "special_bar_group_" + specialCounter);
                    specialCounter++;
                }
                List<SimpleAxisData> partList = new ArrayList<>();
                // HashMap iteration order is unspecified, so groups need not appear in input
                // order; within a group, series keep their input order.
                for (List<SeriesOption> seriesList : groupedStackBar.values()) {
                    List pieList = new ArrayList<>();
                    for (SeriesOption seriesSet : seriesList) {
                        PathDataSet valueDataSet = new PathDataSet(getFirstRowValues(seriesSet));
                        valueDataSet.setLabel(seriesSet.name);
                        valueDataSet.cubic = seriesSet.isCubicEnabled;
                        valueDataSet.drawCircles = seriesSet.isDashLine;
                        valueDataSet.drawValues = seriesSet.displayLegend;
                        valueDataSet.drawIcons = seriesSet.displayJoint;//是否启用关节
                        valueDataSet.stacked = seriesSet.displayLabels;
                        valueDataSet.drawValueOffset = seriesSet.labelOffset;
                        valueDataSet.formLineWidth = (seriesSet.barGroupGapSize != null) ? Color.parseColor(ColorUtil.normalizeColor(seriesSet.barGroupGapSize)) : -2;

                        valueDataSet.formSize = seriesSet.labelFontSize.intValue();
                        valueDataSet.selected = seriesSet.displayArchors;

                        valueDataSet.smoothness = seriesSet.selectedRadius.intValue() / 2;
                        valueDataSet.pathOffset = seriesSet.selectedOffset.intValue() / 2;
                        valueDataSet.setFillColorOverride(Color.parseColor(ColorUtil.normalizeColor(seriesSet.archorInnerColor)));
                        // barJointColor and radius are copied only when present, leaving the
                        // PathDataSet defaults otherwise.
                        if (seriesSet.barJointColor != null) {
                            valueDataSet.barJointColor = seriesSet.barJointColor;
                        }
                        if (seriesSet.radius != null) {
                            valueDataSet.radius = seriesSet.radius;
                        }
                        //设置数据区域的颜色
                        if (seriesSet.color != null) {
                            if (seriesSet.color.startsWith("{")) {
                                valueDataSet.setRenderData(ColorUtil.parseRenderData(seriesSet.color));
                                if (valueDataSet.getRenderData() != null && valueDataSet.getRenderData().indices != null && valueDataSet.getRenderData().indices.length > 0) {
                                    valueDataSet.setColor(valueDataSet.getRenderData().indices[0]);
                                }
                            } else {
                                valueDataSet.setColor(Color.parseColor(ColorUtil.normalizeColor(seriesSet.color)));
                            }
                        }

                        valueDataSet.steppedLines = seriesSet.isLineFillEnabled;

                        valueDataSet.highlighted = seriesSet.displaySelectedLabel;
                        valueDataSet.valueAlign = seriesSet.innerRadius.intValue();
                        valueDataSet.valueColor = Color.parseColor(ColorUtil.normalizeColor(seriesSet.displaySelectLabelTextColor));

                        valueDataSet.iconSize = seriesSet.outerRadius.intValue();
                        valueDataSet.setXAxisLocation(xAxisLocation(seriesSet.xAxisIndex));
                        valueDataSet.setYAxisLocation(yAxisLocation(seriesSet.yAxisIndex));
                        pieList.add(valueDataSet); //数据区域
                    }
                    // Each group becomes its own SimpleAxisData sharing the common x-axis marks.
                    partList.add(new SimpleAxisData(xAxisMarks, pieList));
                }
                if (partList.size() > 0) {
                    // A single GroupedAxisData wraps every bar group and is added only if there
                    // was at least one bar or stack bar.
                    part = new GroupedAxisData(partList);
                    parts.add(part);
                }
                //计算stackline分组
                for (SeriesOption seriesSet : (List<SeriesOption>) seriesOnChartMapping.get("stackline")) {
                    // Stack lines are grouped by stackName in the same way as stack bars, a null
                    // name included.
                    addToGroup(groupedStackLine, seriesSet, seriesSet.stackName);
                }

                for (List<SeriesOption> seriesList : groupedStackLine.values()) {
                    List pieList = new ArrayList<>();
                    for (SeriesOption seriesSet : seriesList) {
                        // Stack lines use SmoothPathDataSet, and the joint flag goes to showJoint
                        // rather than drawIcons.
                        SmoothPathDataSet valueDataSet = new SmoothPathDataSet(getFirstRowValues(seriesSet));
                        valueDataSet.setLabel(seriesSet.name);
                        valueDataSet.cubic = seriesSet.isCubicEnabled;
                        valueDataSet.drawCircles = seriesSet.isDashLine;
                        valueDataSet.drawValues = seriesSet.displayLegend;
                        valueDataSet.showJoint = seriesSet.displayJoint;
                        valueDataSet.stacked = seriesSet.displayLabels;
                        valueDataSet.drawValueOffset = seriesSet.labelOffset;
                        valueDataSet.formLineWidth = (seriesSet.barGroupGapSize != null) ? Color.parseColor(ColorUtil.normalizeColor(seriesSet.barGroupGapSize)) : -2;

                        valueDataSet.formSize = seriesSet.labelFontSize.intValue();
                        valueDataSet.selected = seriesSet.displayArchors;

                        valueDataSet.smoothness = seriesSet.selectedRadius.intValue() / 2;
                        valueDataSet.pathOffset = seriesSet.selectedOffset.intValue() / 2;
                        valueDataSet.setFillColorOverride(Color.parseColor(ColorUtil.normalizeColor(seriesSet.archorInnerColor)));

                        if (seriesSet.barOffset != null) {
                            valueDataSet.setLineWidth(seriesSet.barOffset.floatValue());
                        }
                        //设置数据区域的颜色
                        if (seriesSet.color != null) {
                            if (seriesSet.color.startsWith("{")) {
                                valueDataSet.setRenderData(ColorUtil.parseRenderData(seriesSet.color));
                                if (valueDataSet.getRenderData() != null && valueDataSet.getRenderData().indices != null && valueDataSet.getRenderData().indices.length > 0) {
                                    valueDataSet.setColor(valueDataSet.getRenderData().indices[0]);
                                }
                            } else {
                                valueDataSet.setColor(Color.parseColor(ColorUtil.normalizeColor(seriesSet.color)));
                            }
                        }
                        //线填充颜色
                        if (seriesSet.lineFillColor != null) {
                            // Here the fill color is always normalized and parsed as a plain
                            // color; the "{" form is not checked for stack lines.
                            valueDataSet.setFillColorOverride(Color.parseColor(ColorUtil.normalizeColor(seriesSet.lineFillColor)));
                        }
                        valueDataSet.steppedLines = seriesSet.isLineFillEnabled;
                        valueDataSet.highlighted = seriesSet.displaySelectedLabel;
                        valueDataSet.valueAlign = seriesSet.innerRadius.intValue();
                        valueDataSet.valueColor = Color.parseColor(ColorUtil.normalizeColor(seriesSet.displaySelectLabelTextColor));
                        valueDataSet.iconSize = seriesSet.outerRadius.intValue();
                        valueDataSet.setXAxisLocation(xAxisLocation(seriesSet.xAxisIndex));
                        valueDataSet.setYAxisLocation(yAxisLocation(seriesSet.yAxisIndex));
                        pieList.add(valueDataSet); //数据区域
                    }
                    if (pieList.size() > 0) {
                        // Each stack-line group becomes a separate part, so the number of
                        // CloneAxisData parts equals the number of distinct stackName values.
                        part = new CloneAxisData(xAxisMarks, pieList);
                        parts.add(part);
                    }
                }

                if (parts.size() > 0) {
                    // The parts go into one ComboAxisData; when every series was of an unknown
                    // type or none existed, the method falls through to null.
                    return new ComboAxisData(parts);
                }
            }
            return null;
        }
    }

    /**
     * Index 0 maps to LEFT, 1 to RIGHT and 2 to RIGHT_EXTRA; any other value, negative ones
     * included, falls back to LEFT.
     */
    private static AxisDecorator.YAxisLocation yAxisLocation(int yAxisIndex) {
        switch (yAxisIndex) {
            case 0:
                return AxisDecorator.YAxisLocation.LEFT;
            case 2:
                return AxisDecorator.YAxisLocation.RIGHT_EXTRA;
            case 1:
                return AxisDecorator.YAxisLocation.RIGHT;
            default:
                return AxisDecorator.YAxisLocation.LEFT;
        }
    }

    /**
     * Index 0 maps to BOTTOM, 1 to TOP and 2 to BOTTOM_BELOW; any other value falls back to
     * BOTTOM.
     */
    private static AxisDecorator.XAxisLocation xAxisLocation(int xAxisIndex) {
        switch (xAxisIndex) {
            case 0:
                return AxisDecorator.XAxisLocation.BOTTOM;
            case 2:
                return AxisDecorator.XAxisLocation.BOTTOM_BELOW;
            case 1:
                return AxisDecorator.XAxisLocation.TOP;
            default:
                return AxisDecorator.XAxisLocation.BOTTOM;
        }
    }

    /**
     * Appends the series to the list stored under key and creates that list on first use, so the
     * series in a group keep the order in which they were added.
     */
    private static void addToGroup(Map<String, List<SeriesOption>> seriesGroups, SeriesOption seriesSet, String key) {
        if (seriesGroups.get(key) == null) {
            List<SeriesOption> first = new ArrayList<>();
            first.add(seriesSet);
            seriesGroups.put(key, first);
        } else {
            seriesGroups.get(key).add(seriesSet);
        }
    }

    /**
     * Returns the category list of the x axis at xIndex, or null when the index is past the end; a
     * negative index makes List.get throw.
     */
    private static List<String> getSeriesNames(List<XAxisOption> xAxisList, int xIndex) {
        if (xIndex >= xAxisList.size()) {
            return null;
        } else {
            return xAxisList.get(xIndex).xCategories;
        }
    }

    /**
     * Only the first row of points is returned, and it is the same list object held by the series;
     * no points yields null.
     */
    private static List<Double> getFirstRowValues(SeriesOption seriesSet) {
        if (seriesSet.points == null || seriesSet.points.size() == 0) {
            return null;
        }
        return seriesSet.points.get(0);
    }

    public static ChartData buildPieSeries(RoseChartOption pieChartOption) {
        // Category names gathered here are shared by whichever pie or rose result is built.
        List<String> xAxisName = new ArrayList<>();

        // Category names come only from the first x axis that has categories. Later axes
        // are not read.
        if (pieChartOption.xAxises != null && pieChartOption.xAxises.size() > 0) {
            // The loop stops after the first axis that contributed names; a missing or empty
            // category list on every axis leads to a null result.
            for(XAxisOption xAxisSet: pieChartOption.xAxises) {
                if(xAxisSet.xCategories != null && xAxisSet.xCategories.size() > 0 ) {
                    xAxisName.addAll(xAxisSet.xCategories);
                }
                if(xAxisName.size() > 0) {
                    break;
                }
            }
            if(xAxisName.size() == 0) {
                return null;
            }
        } else {
            return null;
        }

        // Only "pie" and "rose" types are collected; other types and null entries are skipped.
        // pieChartOption.series must be non-null.
        Map seriesOnChartMapping = new HashMap();
        seriesOnChartMapping.put("pie", new ArrayList<PieSeriesOption>());
        seriesOnChartMapping.put("rose", new ArrayList<PieSeriesOption>());

        for (PieSeriesOption seriesSet : pieChartOption.series) {
            if (seriesSet == null) {
                continue;
            }
            if("pie".equals(seriesSet.type)) {
                ((List<PieSeriesOption>)seriesOnChartMapping.get("pie")).add(seriesSet);
                // Collection stops at the first pie series, so rose series listed after it are not
                // read, and the pie branch wins below.
                break;
            } else if("rose".equals(seriesSet.type)) {
                ((List<PieSeriesOption>)seriesOnChartMapping.get("rose")).add(seriesSet);
            }
        }//end-for
        if(((List<PieSeriesOption>)seriesOnChartMapping.get("pie")).size() > 0) {
            PieSeriesOption seriesSet = ((List<PieSeriesOption>)seriesOnChartMapping.get("pie")).get(0);
            // Only the first row of points feeds the percent set; points must hold at least one
            // row.
            PercentDataSet percentSet = new PercentDataSet(seriesSet.points.get(0));
            percentSet.drawValues = seriesSet.displayLegend;
            percentSet.setLabel(seriesSet.name);

            if (seriesSet.colors != null && seriesSet.colors.size() > 0) {
                // Colors are read from the pie series at its position in pieChartOption.series.
                percentSet.setColors(parseRoseColors(pieChartOption, pieChartOption.series.indexOf(seriesSet)));
            }
            if (seriesSet.innerRatio != null) {
                // innerRatio sets the slice space and outterRatio the radius factor, each only
                // when present.
                percentSet.setSliceSpace(seriesSet.innerRatio.floatValue());
            }
            if (seriesSet.outterRatio != null) {
                percentSet.setRadiusFactor(seriesSet.outterRatio.floatValue());
            }
            if (seriesSet.labelRenderer != null) {
                percentSet.setLabelRenderer(seriesSet.labelRenderer);
            }
            List dataSet = new ArrayList<>();
            dataSet.add(percentSet);
            // labelMode is unboxed without a check and must be present.
            percentSet.setLabelMode(seriesSet.labelMode.intValue());
            // A pie result pairs the category names with exactly one percent data set.
            return new CategoryData(xAxisName, dataSet);
        } else if(((List<PieSeriesOption>)seriesOnChartMapping.get("rose")).size() > 0) {
            List dataSet = new ArrayList<>();
            for(PieSeriesOption seriesSet: ((List<PieSeriesOption>)seriesOnChartMapping.get("rose"))) {
                // indexOf gives the position within pieChartOption.series, and it returns the first
                // equal element. That position is used to index pieChartOption.series for the name
                // and colors.
                int seriesIndex = pieChartOption.series.indexOf(seriesSet);
                // As in the pie branch, only the first row of each rose series' points is used.
                List<Double> pieDouble = seriesSet.points.get(0);
                PieDataSet pieSet = new PieDataSet(pieDouble);
                pieSet.drawValues = seriesSet.displayLegend;
                // The label is read back through seriesIndex, which points at this same series
                // unless an equal element appears earlier in the list.
                pieSet.setLabel(pieChartOption.series.get(seriesIndex).name);
                if (seriesSet.innerRatio != null) {
                    pieSet.setSliceSpace(seriesSet.innerRatio.floatValue());
                }
                if (seriesSet.outterRatio != null) {
                    pieSet.setRadiusFactor(seriesSet.outterRatio.floatValue());
                }
                if (seriesSet.colors != null && seriesSet.colors.size() > 0) {
                    pieSet.setColors(parseRoseColors(pieChartOption, seriesIndex));
                }
                pieSet.setLabelMode(seriesSet.labelMode.intValue());
                dataSet.add(pieSet);
            }
            // Rose results hold one PieDataSet per rose series, in input order, under the shared
            // category names.
            return new SumChartData(xAxisName, dataSet);
        }else {
            return null;
        }
    }

    /**
     * 解析饼图/玫瑰图的颜色
     */
    private static int[] parseRoseColors(RoseChartOption pieChartOption, int seriesIndex) {
        // Reads the colors of the series at seriesIndex and parses each string directly with
        // Color.parseColor, without normalizeColor, e.g. "#FF0000" gives 0xFFFF0000. An unreadable
        // string throws IllegalArgumentException.
        List<Integer> colorList = new ArrayList<>();
        PieSeriesOption seriesSet = pieChartOption.series.get(seriesIndex);
        for (String ele : seriesSet.colors) {
            colorList.add(Color.parseColor(ele));
        }
        // The boxed list is copied into an int array of the same length and order, since the data
        // sets take int[] colors.
        int[] result = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++) {
            result[i] = colorList.get(i);
        }
        return result;
    }

    public static ChartStyleDefaults convertGaugeOptionsDetail(GaugeChartOption options) {
        // A null option or null series list returns the config with its defaults. Otherwise only
        // the first gauge series is read, and the list must be non-empty or get(0) throws.
        ChartStyleDefaults config = new ChartStyleDefaults();
        if (options != null && options.series != null) {
            GaugeSeriesOption series = options.series.get(0);
            config.minRatio = series.outerRadius;
            // axisColor and splitColor are parsed without normalizeColor, so each must already be
            // in a form Color.parseColor accepts.
            config.textColor = Color.parseColor(series.axisColor);
            config.subtitleTextSize = series.arcRadius;
            config.labelCount = series.subSplitNumber;
            config.lineWidth = series.lineWidth;
            config.titleTextSize = series.innerRadius;
            config.gridColor = Color.parseColor(series.splitColor);
            config.valueTextSize = series.pointerRadius;
            config.maxVisibleCount = series.splitNumber;
            config.strokeWidth = series.tickWidth;
            config.startAngle = series.startAngle;
            config.sweepAngle = series.sweepAngle;
            config.maxValue = series.maxValue;
            config.minValue = series.minValue;
            config.centerX = series.x;
            config.centerY = series.y;
            config.enabled = series.axisColorAuto;
            config.drawValues = series.splitColorAuto;
            config.labelTextSize = series.titleFontSize;
            config.labelOffset = series.titleOffset;
            config.cornerRadius = series.labelOffset;
            config.labelPadding = series.labelFontSize;
            config.label = series.title;
            // The first point is the default value; with no points, minValue goes through
            // Double.valueOf instead, e.g. minValue 0 gives 0.0.
            config.defaultValue = series.points.size() > 0 ? series.points.get(0) : Double.valueOf(series.minValue);
            // The colors and values lists must be non-null, and their arrays match the lists'
            // lengths and order.
            config.colors = new int[series.colors.size()];
            for (int i = 0; i < config.colors.length; i++) {
                config.colors[i] = Color.parseColor(series.colors.get(i));
            }
            config.values = new double[series.values.size()];
            for (int i = 0; i < config.values.length; i++) {
                config.values[i] = series.values.get(i).doubleValue();
            }
        }
        return config;
    }

    /**
     * 饼图配置
     */
    public static PieChartConfig convertLegendOptions(SeriesConfig seriesConfig) {
        PieChartConfig config = new PieChartConfig();
        // A null config or null list returns the defaults; otherwise only the first LegendOption
        // is read.
        if (seriesConfig != null && seriesConfig.seriesList != null) {
            LegendOption series = seriesConfig.seriesList.get(0);
            config.labelColor = series.backgroundColor;
            config.sliceSpace = series.borderWidth;
            config.decimalPlaces = series.index;
            // Only the exact name "percentage" selects percentage format; any other name, null
            // included, gives "number".
            config.valueFormat = (!"percentage".equals(series.name) ? "number" : "percentage");
            config.labelLineWidth = series.radius;
            config.drawHole = series.multiline;
            config.labelTextSize = series.fontSize;
            config.labelPosition = series.position;
            config.startAngle = series.offsetX;
            config.holeRatio = series.alpha;
            config.drawLabels = series.enabled;
            // Each label string is parsed as a color, so sliceColors has one entry per label, in
            // order, and an unreadable label throws.
            config.sliceColors = new int[series.labels.size()];
            for (int i = 0; i < config.sliceColors.length; i++) {
                config.sliceColors[i] = Color.parseColor(series.labels.get(i));
            }
        }
        return config;
    }

    /**
     * 饼图
     */
    public static ChartData buildPieChart(SeriesConfig seriesConfig) {
        // seriesConfig itself must be non-null. A missing or empty series list yields null, and
        // only the first option's entries are used.
        List<LegendOption> seriesOptions = seriesConfig.seriesList;
        if (seriesOptions == null || seriesOptions.size() == 0) {
            return null;
        }
        List<LegendEntry> legendEntryList = seriesOptions.get(0).entries;
        List dataSet = new ArrayList<>();
        Map<Object, Object> data = null;
        for (int i = 0; i < legendEntryList.size(); i++) {
            // A new map is made for each entry, so the entries never share the same map.
            data = new HashMap<>();
            data.put("name", legendEntryList.get(i).color);
            data.put("subtitle", legendEntryList.get(i).label);
            // An entry's value is unboxed to double, so a null value throws; the color string goes
            // under "name" and the label under "subtitle".
            data.put("value", legendEntryList.get(i).value.doubleValue());
            // Each map is wrapped together with its position i in the entry list.
            dataSet.add(new com.alibaba.dt.AChartsLib.chartData.entries.b(i, data));
        }
        // All entries go into one EntryRange, which is the only element of the returned
        // ItemsChartData.
        EntryRange entryRange = new EntryRange<>(dataSet);
        List<EntryRange> result = new ArrayList<>();
        result.add(entryRange);
        return new ItemsChartData(result);
    }
}
