/*
 * Declares setters for a host's root view, current child view, expose tracker and top height.
 */
package com.taobao.android.dxcontainer;

import android.view.ViewGroup;

public interface ContainerHost {
    void setCurrentChild(ViewGroup viewGroup);

    void setDXContainerExposeManager(ExposeTracker exposeTracker);

    void setRoot(ViewGroup viewGroup);

    void setTopHeight(int i);
}
