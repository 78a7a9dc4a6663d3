/*
 * Builds a register from module, monitor point and measures only, with no dimensions and no detail
 * commit.
 */
package com.alibaba.appmonitor.model;

import com.alibaba.mtl.appmonitor.model.MeasureSet;

/**
 * 旧版本的注册实体
 */
@Deprecated
public class LegacyStatRegister extends StatRegister {

    public LegacyStatRegister(String module, String monitorPoint, MeasureSet measureSet) {
        super(module, monitorPoint, measureSet, null, false);
    }
}
