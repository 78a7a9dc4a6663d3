/*
 * Location callback used when permission was already granted: it hands the fix to the extension,
 * which adds it to the stored intent and launches the map activity.
 */
package com.alibaba.triver.alibaba.api.openlocation;

class CurrentLocationCallback implements AlibabaOpenLocationBridgeExtension.LocationCallback {
    final AlibabaOpenLocationBridgeExtension extension;

    CurrentLocationCallback(AlibabaOpenLocationBridgeExtension extension) {
        this.extension = extension;
    }

    @Override
    public void onLocationResult(double latitude, double longitude) {
        extension.startActivityWithLocation(extension.context, latitude, longitude);
    }
}
