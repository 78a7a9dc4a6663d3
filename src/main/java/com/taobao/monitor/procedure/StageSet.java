/*
 * Read access to the start, end, active, default and override stage procedures.
 */
package com.taobao.monitor.procedure;

public interface StageSet {

    Procedure getStartStage();

    Procedure getEndStage();

    Procedure getActiveStage();

    Procedure getDefaultStage();

    Procedure getOverrideStage();

}
