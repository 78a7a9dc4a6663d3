package com.alibaba.triver.inside.impl;

import android.view.View;

import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User tracking of mini-program controls and exposures: keeps what it is sent.
 */
public class UserTrackProxyImpl implements IUserTrackProxy {
    /** Tracked control hits and exposures: name or tag, then the params. */
    public static final List<Object[]> tracked = new ArrayList<>();

    @Override
    public void controlHit(String controlName, Map<String, String> params) {
        // The list is static and shared, and nothing here ever removes entries, so it grows with
        // every hit.
        tracked.add(new Object[] {controlName, params});
    }

    @Override
    public void setExposureTag(View view, String exposureTag, String areaId, Map<String, String> params) {
        // The view and areaId are not kept; only the tag and params go into the list.
        tracked.add(new Object[] {exposureTag, params});
    }
}
