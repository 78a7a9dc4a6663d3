// Stands in for the Phenix set-up bracket (begin/finish), which the code names unnamed.PhenixSetup.
package unnamed;

import android.content.Context;

public class PhenixSetup {
    private static boolean started;

    public static void begin(Context context) {
        started = true;
    }

    public static void finish() {
        started = false;
    }
}
