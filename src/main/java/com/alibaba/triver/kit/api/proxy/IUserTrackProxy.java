/*
 * Declares two tracking hooks, a named control hit and an exposure tag tied to a view and area id.
 */
package com.alibaba.triver.kit.api.proxy;

import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * User tracking of mini-program controls and exposures.
 */
public interface IUserTrackProxy extends Proxiable {
    void controlHit(String controlName, Map<String, String> params);

    void setExposureTag(View view, String exposureTag, String areaId, Map<String, String> params);
}
