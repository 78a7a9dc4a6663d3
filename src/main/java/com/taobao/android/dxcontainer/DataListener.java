package com.taobao.android.dxcontainer;

import unnamed.DataSource;

/**
 * A model published on the root list's data source becomes the one it shows.
 */
class DataListener implements DataSource.Listener {
    final ContainerController controller;

    DataListener(ContainerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDataChanged(ContainerModel model) {
        // The model is handed on as published; null is not filtered here.
        controller.dispatchModel(model);
    }
}
