/*
 * Location callback used when permissions still have to be checked: it passes the fix to the
 * extension, which adds it to the stored intent and starts the map activity.
 */
package com.alibaba.triver.alibaba.api.openlocation;

class ActivityLocationCallback implements AlibabaOpenLocationBridgeExtension.LocationCallback {
    /**
     * Extension that owns the pending intent and the context used to launch it.
     */
    final AlibabaOpenLocationBridgeExtension extension;

    ActivityLocationCallback(AlibabaOpenLocationBridgeExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onLocationResult(double latitude, double longitude) {
        extension.startActivityWithLocation(extension.context, latitude, longitude);
    }
}
