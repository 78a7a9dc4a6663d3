/*
 * Background task that reports one expose event for a page, module and container. A bit mask
 * chooses whether it goes to the monitor reporter, to the log, or to both.
 */
package com.taobao.android.dxcontainer;

import java.util.Map;

import unnamed.BackgroundTask;
import unnamed.ContainerLog;
import unnamed.MonitorSwitch;

final class ExposeTask extends BackgroundTask {
    final int reportFlags;
    final String pageName;
    final String moduleName;
    final ContainerModel container;
    final Map args;

    ExposeTask(int flags, String pageName, String moduleName, ContainerModel containerModel, Map args) {
        this.reportFlags = flags;
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.container = containerModel;
        this.args = args;
    }

    @Override
    public void run() {
        // With no reporter set, nothing happens at all, not even the log write below.
        if (ContainerMonitor.reporter != null) {
            // bit 1: send to the monitor reporter
            boolean shouldReport = (this.reportFlags & 1) == 1;
            // Reporting also needs ContainerMonitor.isReportEnabled and a MonitorSwitch that is
            // not disabled, while logging has no such gates. Flags of 3 do both, 2 only logs and 1
            // only reports.
            if (shouldReport && ContainerMonitor.isReportEnabled() && !MonitorSwitch.isDisabled()) {
                ContainerMonitor.reporter.recordEvent("Page_DXContainer", "DXContainer", ContainerMonitor.buildReportData(this.pageName, this.moduleName, this.container, this.args).toString());
            }
            // bit 2: write to the log
            boolean shouldLog = (this.reportFlags & 2) == 2;
            if (shouldLog) {
                ContainerLog.log("DXContainer", "DXContainer", ContainerMonitor.buildLogMessage(this.pageName, this.moduleName, this.container, this.args, ""));
            }
        }
    }
}
