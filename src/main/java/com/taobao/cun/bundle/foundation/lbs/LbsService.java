package com.taobao.cun.bundle.foundation.lbs;

import android.support.annotation.NonNull;

import unnamed.LocationCallback;

/**
 * Location and navigation service of the map part.
 */
public interface LbsService {

    /**
     * Locates once (the latest fix when onceLocationLatest); the callback gets the location with its place
     * name, or the error.
     */
    void startOnceLocation(boolean onceLocationLatest, @NonNull LocationCallback callback);

    /**
     * Opens car navigation to the address in an installed map app; false when none can.
     */
    boolean startCarNavi(@NonNull String address);
}
