package com.taobao.android.dxcontainer;

import unnamed.DataSource;

/**
 * Data published on the tabs' data source redraws every tab.
 */
class TabDataListener implements DataSource.Listener {
    final DXContainerTabsModule tabs;

    TabDataListener(DXContainerTabsModule tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onDataChanged(ContainerModel model) {
        // The published model is ignored; any change redraws every tab.
        tabs.refreshAll();
    }
}
