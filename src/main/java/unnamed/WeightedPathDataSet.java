/*
 * A PathDataSet that keeps a weight for its values: either the list passed in, or 0.5 for each
 * non-null value and null for each null one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WeightedPathDataSet extends PathDataSet {

    private List<Double> weights = new ArrayList<>();

    private double defaultWeight = 0.5;

    public WeightedPathDataSet(List<Double> values) {
        super(values);
        // defaultWeight is already 0.5 here, because field initializers run after super returns
        // and before this body.
        if (values != null && values.size() != 0) {
            for (Double value : values) {
                //null 值对应的 weight 也为 null
                if(value == null){
                    weights.add(null);
                } else {
                    weights.add(defaultWeight);
                }
            }
        }
    }

    public WeightedPathDataSet(List<Double> values, List<Double> weights) {
        super(values);
        // The weights are added as given, whatever their length, and only when values has
        // elements.
        if (values != null && values.size() != 0) {
            if(weights != null){
                this.weights.addAll(weights);
            }
        }
    }

    public List<Double> getWeights(){
        return this.weights;
    }
}
