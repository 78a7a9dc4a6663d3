// Stand-in for uikit's adapter callback of a feature: it may wrap the adapter set on the host list.
package unnamed;

import android.widget.ListAdapter;

public interface AdapterCallback {
    ListAdapter onSetAdapter(ListAdapter adapter);
}
