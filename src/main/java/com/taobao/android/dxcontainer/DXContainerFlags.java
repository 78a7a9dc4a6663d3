/*
 * Mutable pair of boolean options passed to view creation; the tabs module sets forceRefresh on
 * the flags for each new tab list.
 */
package com.taobao.android.dxcontainer;

public class DXContainerFlags {

    private boolean enabled;
    private boolean forceRefresh;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getForceRefresh() {
        return this.forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }
}
