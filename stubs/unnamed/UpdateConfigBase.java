// Stand-in for the update SDK's configuration base (UpdateConfigBase): the app's context the
// update steps work in.
package unnamed;

import android.content.Context;

public class UpdateConfigBase {
    public Context context;
}
