// Stand-in for android.support.v4.view.OnApplyWindowInsetsListener.
package android.support.v4.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
