/*
 * Sets the axis from the union of the data's x ranges and takes the step from AxisRangeUtils tick
 * spacing. Unlike AxisData, its axis getters return the raw ends, with no single-point window and
 * no half-step padding.
 */
package unnamed;

import java.util.List;

/**
 * <p>
 * 由各区间的最小/最大值确定轴范围的Data
 */
public class NumericAxisData extends AxisData {

    public NumericAxisData(List rawValues, List series) {
        super(rawValues, series);
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        }

        // Every data item must be a RangeDataSet; for example, ranges 2 to 5 and 0 to 3 give an
        // axis from 0 to 5.
        for (int i = 0; i < this.getData().size(); i ++) {
            RangeDataSet yvr = (RangeDataSet) this.getData().get(i);
            if (i == 0) {
                axisMin = yvr.getMinX();
                axisMax = yvr.getMaxX();
            } else {
                if (yvr.getMinX() < axisMin) {
                    axisMin = yvr.getMinX();
                }
                if (yvr.getMaxX() > axisMax) {
                    axisMax = yvr.getMaxX();
                }
            }
        }

        if (this.getData().size() > 1) {
            float[] ticks = AxisRangeUtils.computeTicks((float) axisMin, (float) axisMax, this.getData().size());
            this.step = ticks[1] - ticks[0];
        } else {
            this.step = 0;
        }

        return true;
    }


    @Override
    public double getAxisMin() {
        return this.axisMin;
    }

    @Override
    public double getAxisMax() {
        return this.axisMax;
    }

    @Override
    public double getHalfStep() {
        return 0;
    }

}
