/*
 * Activator for the base module: start and stop do nothing, and the superclass is given
 * module_base.ini as its configuration file.
 */
package com.alibaba.cun.superb.base;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

/**
 * 基础模块的启动器
 *
 */
public class BaseActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> initContext) {
        // 启动时无需额外处理
    }

    @Override
    public void selfStop() {
        // 停止时无需额外处理
    }

    @Override
    public String getConfigFilename() {
        return "module_base.ini";
    }

}
