package unnamed;

import com.taobao.android.dxcontainer.ContainerEngine;

/**
 * A tab indicator that follows a container's tabs.
 */
public interface TabIndicatorContainer {
    /**
     * The engine whose tabs this indicator follows.
     */
    void setContainerEngine(ContainerEngine containerEngine);
}
