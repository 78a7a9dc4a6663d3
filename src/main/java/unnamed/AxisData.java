/*
 * Turns raw axis input into axis data when prepare runs from the ChartData constructors. If the
 * first raw value is a DataSeries, the raw list becomes the data, the axis spans 0 to the largest
 * series maxX, and the step comes from the first series' first two entries. If it is a String,
 * each label is wrapped as an indexed ValueEntry and the axis spans 0 to size-1. NumericAxisData
 * calls this prepare first and then refines axisMin, axisMax and step, which the axis getters and
 * getHalfStep read.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

import java.util.List;

/**
 * <p>
 * 基础Data类型，用于实现横纵轴Data计算和生成
 */
public class AxisData extends ChartData {


    public AxisData() {
        super();
    }

    public AxisData(List rawValues, List series) {
        super(rawValues, series);
    }

    public AxisData(List<ChartData> children) {
        super(children);
    }

    /**
     * Half the spacing between adjacent points, so step 1 gives 0.5; ComboAxisData pads each axis
     * end by this same amount.
     */
    public double getHalfStep() {
        return this.step / 2f;
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        }

        if (rawValues.get(0) instanceof DataSeries) {
            //DataSeries作为数据源

            data = rawValues;
            // Starts at 0, so the axis max never drops below 0 even if every series maxX is
            // negative.
            axisMax = 0.0;

            for (Object val : rawValues) {
                if (axisMax < ((DataSeries) val).getMaxX()) {
                    axisMax = ((DataSeries) val).getMaxX();
                }
            }

            axisMin = 0;

            // A first series with a single entry has no spacing to measure, so a step of 1 is
            // used.
            if (((DataSeries) data.get(0)).getEntries().size() > 1) {
                step = ((ValueEntry) ((DataSeries) data.get(0)).getEntries().get(1)).getValue()
                        - ((ValueEntry) ((DataSeries) data.get(0)).getEntries().get(0)).getValue();
            } else {
                step = 1;
            }
        }

        if (rawValues.get(0) instanceof String) {
            //字符串作为数据源
            for (int i = 0; i < rawValues.size(); i++) {
                ValueEntry valueEntry = new ValueEntry(i, rawValues.get(i));
                data.add(valueEntry);
            }

            // Labels sit at indexes 0 to n-1, so three labels give an axis from 0 to 2.
            this.axisMax = rawValues.size() - 1;
            this.axisMin = 0;

            if (data.size() > 1) {
                step = ((ValueEntry) data.get(1)).getValue() - ((ValueEntry) data.get(0)).getValue();
            } else {
                step = 1;
            }


        }

        return true;
    }

    @Override
    public double getAxisMin() {
        return super.getAxisMin();
    }

    @Override
    public double getAxisMax() {
        return super.getAxisMax();
    }

    @Override
    public double getMaxStackedSum() {
        return super.getMaxStackedSum();
    }


    private boolean hasMixedLocation () {
        return hasMixedXLocation() || hasMixedYLocation();
    }

    private boolean hasMixedXLocation () {
        List dataSets = getData();
        if (!(dataSets instanceof DataSeries)) return false;
        AxisDecorator.XAxisLocation lastLocation = null;
        for (int i = 0; i < dataSets.size(); i ++) {
            DataSeries dataSet = (DataSeries)dataSets.get(i);
            if (i == 0) {
                lastLocation = dataSet.getLocation();
                continue;
            }
            if (lastLocation != dataSet.getLocation()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when any series' Y axis location differs from the first series'; an empty or one-series
     * list gives false.
     */
    private boolean hasMixedYLocation () {
        List<ChartDataSet> dataSets = getSeries();
        AxisDecorator.YAxisLocation lastLocation = null;
        for (int i = 0; i < dataSets.size(); i ++) {
            ChartDataSet dataSet = dataSets.get(i);
            if (i == 0) {
                lastLocation = dataSet.getYAxisLocation();
                continue;
            }
            if (lastLocation != dataSet.getYAxisLocation()) {
                return true;
            }
        }
        return false;
    }
}
