// Stand-in for the image library's entry (Phenix, under the obfuscated name dsw): getInstance().getContext()
// is the context it was set up with (none unless h().a(context) set one).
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

    /** The instance (under its other obfuscated name). */
    public static dsw h() {
        return INSTANCE;
    }

    /** Sets the context the library works with. */
    public dsw a(Context context) {
        this.context = context;
        return this;
    }

    /** Builds the pipeline: nothing to build here. */
    public void t() {
    }
}
