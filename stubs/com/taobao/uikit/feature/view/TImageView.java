// Stand-in for the uikit's image view with features (TImageView): an ImageView that keeps the features added
// to it and finds one by its class.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class TImageView extends ImageView {
    private final List<Object> features = new ArrayList<>();

    public TImageView(Context context) {
        super(context);
    }

    public TImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFeature(Object feature) {
        features.add(feature);
    }

    /** The first feature of this class, or null. */
    public Object findFeature(Class<?> featureClass) {
        for (Object feature : features) {
            if (featureClass.isInstance(feature)) {
                return feature;
            }
        }
        return null;
    }
}
