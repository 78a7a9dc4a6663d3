package com.alibaba.ariver.tools.view;

import android.view.View;

/**
 * A "ToolsViewHost" holds the primary and secondary view components.
 */
public interface ToolsViewHost {
    /**
     * Primary view of the host.
     */
    View getPrimaryView();
    View getSecondaryView();
}
