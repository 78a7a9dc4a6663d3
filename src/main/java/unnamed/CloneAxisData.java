/*
 * After the StackedAxisData constructor has stored the series, replaces every series with a new
 * SmoothPathDataSet whose values are cumulative. The first keeps its own values, and each later
 * one adds the running total of all earlier ones, with null counting as 0. Display settings are
 * copied from each source set to its copy, and the stacked copies are written back into the series
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 将各序列的值逐点与前一序列累加，生成堆叠后的序列
 */
public class CloneAxisData<T extends SmoothPathDataSet> extends StackedAxisData {
    public CloneAxisData(List rawValues, List<T> series) {
        super(rawValues, series);

        // setSeries ignores null or empty input, so series stays null and nothing is stacked.
        if (this.series == null) {
            return ;
        }

        List<T> stackedSeries = new ArrayList<>();
        List<Double> lastValues = new ArrayList<>();

        for (int i = 0; i < this.series.size(); i ++) {
            SmoothPathDataSet dataSet = (SmoothPathDataSet) this.series.get(i);
            List<Double> values = dataSet.getValues();
            if (i == 0) {
                SmoothPathDataSet ss = new SmoothPathDataSet(values);
                ss.setFillPath(dataSet.getFillPath());
                ss.setFillPath(dataSet.getLinePath());
                ss.drawCircles = dataSet.drawCircles;
                ss.setFillData(dataSet.getFillData());
                ss.setFillColorOverride(dataSet.getEffectiveColor());
                ss.setLineWidth(dataSet.getLineWidth());
                ss.drawValues = dataSet.drawValues;
                ss.stacked = dataSet.stacked;
                ss.selected = dataSet.selected;
                ss.formLineWidth = dataSet.formLineWidth;
                ss.offset = dataSet.offset;
                ss.steppedLines = dataSet.steppedLines;
                ss.drawIcons = dataSet.drawIcons;
                ss.iconSize = dataSet.iconSize;
                ss.valueColor = dataSet.valueColor;
                ss.formSize = dataSet.formSize;

                if (dataSet.getRenderData() != null) {
                    ss.setRenderData(dataSet.getRenderData());
                }

                stackedSeries.add((T) ss);

                // The first series' raw values, nulls included, become the running total; the null
                // checks below turn those nulls into 0.
                lastValues = values;
            } else {
                List<Double> curValues = new ArrayList<>();
                // Each later series must have no more values than the running total, or
                // lastValues.get(j) throws; for example, totals [1, 3] plus values [2, null] give
                // [3, 3].
                for (int j = 0; j < values.size(); j++) {
                    double curVal = values.get(j) == null ? 0 : values.get(j).doubleValue();
                    double lastVal = lastValues.get(j) == null ? 0 : lastValues.get(j);
                    curVal += lastVal;
                    curValues.add(curVal);
                }
                SmoothPathDataSet ss = new SmoothPathDataSet(curValues);

                ss.setFillPath(dataSet.getFillPath());
                ss.setFillPath(dataSet.getLinePath());
                ss.drawCircles = dataSet.drawCircles;
                ss.setFillData(dataSet.getFillData());
                ss.setFillColorOverride(dataSet.getEffectiveColor());
                ss.setLineWidth(dataSet.getLineWidth());
                ss.drawValues = dataSet.drawValues;
                ss.stacked = dataSet.stacked;
                ss.selected = dataSet.selected;
                ss.formLineWidth = dataSet.formLineWidth;
                ss.offset = dataSet.offset;

                ss.steppedLines = dataSet.steppedLines;
                ss.drawIcons = dataSet.drawIcons;
                ss.iconSize = dataSet.iconSize;
                ss.valueColor = dataSet.valueColor;

                ss.formSize = dataSet.formSize;
                if (dataSet.getRenderData() != null) {
                    ss.setRenderData(dataSet.getRenderData());
                }
                stackedSeries.add((T)ss);
                lastValues = curValues;
            }
        }

        // series is the same list object the caller passed in, so the caller's list now holds the
        // stacked copies, while extraSeries still holds the originals.
        this.series.clear();
        this.series.addAll(stackedSeries);
    }
}
