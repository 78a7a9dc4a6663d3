// Stand-in for the performance-probe SDK's UiAnalyzer: looks at one view of a walked tree.
package com.ali.telescope.internal.plugins.bitmap;

import android.view.View;

public interface UiAnalyzer {
    void analysis(View view);
}
