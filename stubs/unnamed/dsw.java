// Stand-in for the image library's entry (Phenix, under the obfuscated name dsw): getInstance().getContext()
// is the context it was set up with (none here).
package unnamed;

import android.content.Context;

public class dsw {
    private static final dsw INSTANCE = new dsw();
    private Context context;

    public static dsw getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
