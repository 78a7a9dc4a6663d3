/*
 * Like AxisData's label branch, prepare wraps each String raw value as a ValueEntry at its index
 * and spans the axis from 0 to size-1, but it sets no step and leaves non-String input untouched.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.List;

/**
 * <p>
 * 字符串类型的Data，用于String作为轴数据类型的情况
 */
public class CategoryData extends ChartData {

    public CategoryData(List rawValues, List series) {
        super(rawValues, series);
    }

    @Override
    protected boolean prepare() {
        if (!super.prepare()) {
            return false;
        }

        if (rawValues.get(0) instanceof String) {
            //字符串作为数据源
            for (int i = 0; i < rawValues.size(); i++) {
                ValueEntry valueEntry = new ValueEntry(i, rawValues.get(i));
                data.add(valueEntry);
            }

            this.axisMax = rawValues.size() - 1;
            this.axisMin = 0;
        }

        return true;
    }
}
