// Stand-in for the performance-probe SDK's UiErgodic: walks a view tree.
package com.ali.telescope.internal.plugins.bitmap;

import android.view.View;

public interface UiErgodic {
    void ergodic(View rootView);
}
