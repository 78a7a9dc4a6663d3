/*
 * Computes Y axis ranges and evenly spaced tick values from the minimum and maximum of data
 * series, plus two small numeric checks. computeAxisRange gathers the bounds of every series on
 * one axis and raises the top with grouped combo data. It then pads both ends and may pull the
 * range to zero through includeZero. computeDataRange returns the same bounds without padding.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;
import java.util.regex.Pattern;

public class AxisRangeUtils {
    /**
     * 给定数据序列，计算坐标轴的刻度
     */
    public static float[] computeTicks(ChartData chartData, int ticksCount) {
        float[] ticks = new float[ticksCount + 1];
        float maxValue = (float) chartData.getMaxValue();
        float minValue = (float) chartData.getMinValue();
        float tickStage = Math.abs(maxValue - minValue) / ticksCount;
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = minValue + i * tickStage;
        }
        return ticks;
    }

    /**
     * Same arithmetic, with the bounds taken from a single data set.
     */
    public static float[] computeTicks(ChartDataSet chartDataSet, int ticksCount) {
        float[] ticks = new float[ticksCount + 1];
        float maxValue = (float) chartDataSet.getMaxValue();
        float minValue = (float) chartDataSet.getMinValue();
        float tickStage = Math.abs(maxValue - minValue) / ticksCount;
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = minValue + i * tickStage;
        }
        return ticks;
    }

    public static float[] computeTicks(float minValue, float maxValue, int ticksCount) {
        float[] ticks = new float[ticksCount + 1];
        float tickStage = Math.abs(maxValue - minValue) / ticksCount;
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = minValue + i * tickStage;
        }
        return ticks;
    }


    /**
     * Expects at least one series on the given axis, since both bounds start as null and are
     * unboxed in the padding arithmetic.
     */
    public static Float[] computeAxisRange(Chart chart, AxisDecorator.YAxisLocation location) {
        Double[] range = new Double[2];
        boolean isIncludeZero = chart.getChartConfig().axisConfigs.get(location.getId()).includeZero;
        for (ChartDataSet chartDataSet : (List<ChartDataSet>) chart.getChartData().getSeries()) {
            if (chartDataSet.getYAxisLocation() == location) {
                if (range[0] == null) {
                    range[0] = chartDataSet.getMinValue();
                } else if (range[0] > chartDataSet.getMinValue()) {
                    range[0] = chartDataSet.getMinValue();
                }
                if (range[1] == null) {
                    range[1] = chartDataSet.getMaxValue();
                } else if (range[1] < chartDataSet.getMaxValue()) {
                    range[1] = chartDataSet.getMaxValue();
                }
            }
        }

        //如果是混合图表，也要加上混合相关的上下限
        if (chart.getChartData() instanceof ComboAxisData) {
            for (ChartData data : ((ComboAxisData) chart.getChartData()).getChildren()) {
                if (data instanceof GroupedAxisData) {
                    for (SimpleAxisData simpleAxisData : ((GroupedAxisData) data).getGroups()) {
                        // A group's axis is judged by its first series, and only the top bound is
                        // raised here.
                        if (simpleAxisData.getSeries().size() > 0 && ((ChartDataSet) simpleAxisData.getSeries().get(0)).getYAxisLocation() == location) {
                            if (simpleAxisData.getMaxValue() > range[1]) {
                                range[1] = simpleAxisData.getMaxValue();
                            }
                        }
                    }
                }
            }
        }

        Float[] returnRange = new Float[2];

        float fluctuate = (float) (range[1] - range[0]);
        // Equal bounds give a zero span, so a synthetic one is used: 10 and 10 give 12 - 8 = 4,
        // while two zeros still give 0.
        if (fluctuate == 0) {
            // 最大值和最小值相等时，上下限各浮动一格。
            if (range[1] > 0) {
                fluctuate = (float) (range[1] * 1.2 - range[0] * 0.8);
            } else {
                fluctuate = (float) (range[1] * 0.8 - range[0] * 1.2);
            }
        }

        // The top moves out by the smaller of 20% of the span and 20% of the value: for 10..50 the
        // span is 40, and 58 beats 60. At or below zero, multiplying by 0.8 moves toward zero, so
        // -50..-10 gets a top of -8.
        if (range[1] > 0) {
            returnRange[1] = (range[1].floatValue() + fluctuate * 0.2f < range[1].floatValue() * 1.2f) ? range[1].floatValue() + fluctuate * 0.2f : range[1].floatValue() * 1.2f;
        } else {
            // 因为y轴负向延伸，所以取小值乘0.8.
            returnRange[1] = (range[1].floatValue() + fluctuate * 0.2f < range[1].floatValue() * 0.8f) ? range[1].floatValue() + fluctuate * 0.2f : range[1].floatValue() * 0.8f;
        }
        // The bottom mirrors this: for 10..50, 10 - 8 = 2 lies below 8, so the bottom is 8; for
        // -50..-10, -58 is kept over -60.
        if (range[0] > 0) {
            returnRange[0] = (range[0].floatValue() - fluctuate * 0.2f < range[0].floatValue() * 0.8f) ? range[0].floatValue() * 0.8f : range[0].floatValue() - fluctuate * 0.2f;
        } else {
            // 因为y轴负向延伸，所以取大值乘1.2.
            returnRange[0] = (range[0].floatValue() - fluctuate * 0.2f < range[0].floatValue() * 1.2f) ? range[0].floatValue() * 1.2f : range[0].floatValue() - fluctuate * 0.2f;
        }

        if (isIncludeZero) {
            returnRange = includeZero(returnRange);
        }
        // An all-zero range, as when every value is 0, gets a fixed span of one so the axis still
        // has height.
        if (returnRange[0] == 0 && returnRange[1] == 0) {
            returnRange[0] = -0.5f;
            returnRange[1] = 0.5f;
        }
        return returnRange;
    }

    /**
     * 调整上下限，使其包含0。
     */
    private static Float[] includeZero(Float[] returnRange) {
        // Returns a new array: a top at or below zero becomes 0 and the bottom is kept, so -58..-8
        // turns into -58..0, while 8..58 turns into 0..58.
        Float[] ranges = new Float[2];
        // Only one end is replaced with 0. A range that crosses zero with a positive top keeps its
        // negative bottom.
        if (returnRange[1] > 0) {
            ranges[0] = Math.min(returnRange[0], 0.0F);
            ranges[1] = returnRange[1];
        } else {
            ranges[0] = returnRange[0];
            ranges[1] = 0.0F;
        }
        return ranges;
    }

    /**
     * 计算某个轴上的最大最小值
     */
    public static Float[] computeDataRange(ChartData chartData, AxisDecorator.YAxisLocation yAxisLocation) {
        // Both entries stay null when no series lies on the axis; the double bounds are narrowed
        // to float.
        Float[] range = new Float[2];
        for (ChartDataSet chartDataSet : (List<ChartDataSet>) chartData.getSeries()) {
            if (chartDataSet.getYAxisLocation() == yAxisLocation) {
                if (range[0] == null) {
                    range[0] = (float) chartDataSet.getMinValue();
                } else if (range[0] > chartDataSet.getMinValue()) {
                    range[0] = (float) chartDataSet.getMinValue();
                }
                if (range[1] == null) {
                    range[1] = (float) chartDataSet.getMaxValue();
                } else if (range[1] < chartDataSet.getMaxValue()) {
                    range[1] = (float) chartDataSet.getMaxValue();
                }
            }
        }
        return range;
    }

    public static final String INTEGER_PATTERN = "###";
    public static final String DECIMAL_PATTERN = "###,###";

    public static boolean isNumeric(String str) {
        // Missing values count as numeric: null, the text null and the empty string all return
        // true.
        if (str == null || str.equals("null") || str.equals("")) {
            return true;
        }
        // matches() needs the whole string to match. The first pattern takes digits with an
        // optional leading minus, like -42. The second needs digits on both sides of the point, so
        // 3.5 passes while .5, 3., +3 and 1e5 do not.
        Pattern pttn = Pattern.compile("^\\d+$|-\\d+$");
        Pattern pttn1 = Pattern.compile("\\d+\\.\\d+$|-\\d+\\.\\d+$");
        if (pttn.matcher(str).matches() || pttn1.matcher(str).matches()) {
            return true;
        }
        return false;
    }

    /**
     * float 浮点型的比较
     */
    public static int compareFloat(float a, float b) {
        // Differences under 0.000001 count as equal, so 1.0000001f and 1f give 0; a NaN operand
        // fails both ordering tests and also gives 0.
        if (Math.abs(a - b) < 0.000001) {
            return 0;
        } else {
            if (a > b) {
                return 1;
            } else if (a < b) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
