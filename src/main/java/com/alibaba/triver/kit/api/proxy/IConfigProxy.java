package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * Remote config groups for the mini-program container.
 */
public interface IConfigProxy extends Proxiable {
    /**
     * An unknown group may yield null rather than an empty map.
     */
    Map<String, String> getConfigsByGroup(String group);

    String getConfigsByGroupAndName(String group, String name);
}
