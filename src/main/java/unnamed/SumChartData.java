package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the values of all pie data sets index by index and reports the smallest and largest of
 * those sums as its value range.
 */
public class SumChartData<T extends PieDataSet> extends CategoryData {

    private List<Double> sums = new ArrayList<>();

    private Double minSum = null;

    private Double maxSum = null;

    public SumChartData(List rawValues, List<T> series) {
        super(rawValues, series);
        // Field initializers have already run when super returns, so sums is ready for
        // computeSums.
        if (!isValid()) {
            return ;
        }

        computeSums(series);
    }

    protected void computeSums(List<T> dataSets) {
        // Finds the longest set, keeping the first one on ties; at least one non-null set is
        // needed, or max stays null and its use below throws.
        T max = null;
        for (T set : dataSets) {
            if (set == null) {
                continue;
            }
            if (max != null && set.getValues().size() <= max.getValues().size()) {
                continue;
            }
            max = set;
        }

        for (int i = 0; i < max.getValues().size(); i++) {
            Double sum = 0.0;
            for (T dataSet : dataSets) {
                if (i >= dataSet.getValues().size()) {
                    continue;
                }
                // A null value counts as 0; otherwise the entry data must be a Double. For
                // example, sets [1, 2, 3] and [4, null] give sums [5, 2, 3], so the min is 2 and
                // the max is 5.
                if (dataSet.getValues().get(i) == null) {
                    sum += 0;
                } else {
                    sum += (Double) ((ValueEntry) dataSet.getEntries().get(i)).getData();
                }
            }
            sums.add(sum);
        }

        for (Double sum : sums) {
            if (minSum == null || maxSum == null) {
                minSum = sum;
                maxSum = sum;
            } else {
                if (maxSum < sum) {
                    maxSum = sum;
                }

                if (minSum > sum) {
                    minSum = sum;
                }
            }
        }
    }

    public List<Double> getSums() {
        return sums;
    }

    @Override
    public double getMinValue() {
        return minSum;
    }

    @Override
    public double getMaxValue() {
        return maxSum;
    }

}
