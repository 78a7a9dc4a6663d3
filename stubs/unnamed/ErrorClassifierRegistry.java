// Stands in for the Phenix statistics set-up that takes the error classifier, which the code names
// unnamed.ErrorClassifierRegistry; it keeps what it is given.
package unnamed;

import android.content.Context;

import com.taobao.phenix.compat.stat.c;

public class ErrorClassifierRegistry {
    private static c classifier;
    private static int sampling;

    public static void register(Context context, c errorClassifier, int samplingRate) {
        classifier = errorClassifier;
        sampling = samplingRate;
    }

}
