package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The device's performance level and score.
 */
public interface IDeviceInfoProxy extends Proxiable {
    /**
     * Level and score are separate values; neither range is defined here.
     */
    int getDeviceLevel();

    int getDeviceScore();
}
