// Stand-in for the DinamicX engine's screen tool: the height spec of a render (as tall as the template needs).
package unnamed;

import android.view.View;

public class MeasureSpecUtils {
    public static int defaultHeightSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
