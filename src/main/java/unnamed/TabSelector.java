/*
 * Tracks the selected load-more state for one footer. attach stores the binder and model and
 * writes the current index into the model through LoadMoreStateUtils. select records the new index
 * and, only while a binder is set, writes it and pushes the matching title to the binder. detach
 * clears both and resets the index to 0.
 */
package unnamed;

import android.util.SparseArray;

public class TabSelector implements Selectable {
    private LoadMoreBinder target;
    private com.taobao.android.dxcontainer.ContainerModel node;
    private int selectedIndex = 0;
    private boolean bound = false;
    private SparseArray<String> titles;

    public TabSelector(SparseArray<String> titles) {
        this.titles = titles;
    }

    public void attach(LoadMoreBinder target, com.taobao.android.dxcontainer.ContainerModel node) {
        this.target = target;
        this.node = node;
        this.bound = true;
        // An index chosen by select before attach is written here, though the binder receives no
        // text until the next select.
        LoadMoreStateUtils.updateState(node, titles, selectedIndex);
    }

    /**
     * Resets to 0, STATE_IDLE, so a reused selector starts from idle.
     */
    public void detach() {
        this.selectedIndex = 0;
        this.target = null;
        this.node = null;
        this.bound = false;
    }

    public boolean isAttached() {
        return bound;
    }

    @Override
    public void select(@StateDef int index) {
        selectedIndex = index;
        if (target != null) {
            LoadMoreStateUtils.updateState(node, titles, selectedIndex);
            // SparseArray.get returns null for an index with no title, and that null is passed to
            // the binder as the text.
            String title = titles.get(selectedIndex);
            target.bind(title, index);
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
