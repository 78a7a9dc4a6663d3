/*
 * Holds the state of one APK update and decides when to remind the user, using
 * mainUpdateData.remindStrategy and UpdateUtils.getUpdateMode(). Within any one mode, each
 * strategy value from 2 to 8 makes exactly one of the four should-remind methods return true, and
 * any other value makes all four false.
 */
package com.taobao.update.apk;

import unnamed.UpdateConfigBase;
import unnamed.UpdateUtils;

public class ApkUpdateContext extends UpdateConfigBase {
    public MainUpdateData mainUpdateData;
    public boolean silent;
    public boolean mandatory;
    public boolean dialogShown;
    public NotifyPolicy notifyPolicy = NotifyPolicy.DEFAULT;
    public Boolean notifyEnabled = false;
    public NotifySource notifySource = NotifySource.UPDATE;
    public String updateTitle;

    public enum NotifySource {
        DATALAB,
        UPDATE
    }

    enum NotifyPolicy {
        DEFAULT,
        SCENCE
    }

    /**
     * mainUpdateData must be set before calling. For example, strategy 3 reminds here only in mode
     * 2 and reminds at boot in any other mode.
     */
    public boolean shouldRemindAtStartup() {
        if (2 == mainUpdateData.remindStrategy) {
            return true;
        }

        if (2 == UpdateUtils.getUpdateMode() && 3 == mainUpdateData.remindStrategy) {
            return true;
        }
        return false;

    }

    public boolean shouldRemindOnResume() {

        if (6 == mainUpdateData.remindStrategy) {
            return true;
        }

        // Strategies 4 and 5 remind here in mode 2; in other modes, 4 goes to shouldRemindLater
        // and 5 goes to shouldRemindOnBoot.
        if (2 == UpdateUtils.getUpdateMode()
                && (4 == mainUpdateData.remindStrategy || 5 == mainUpdateData.remindStrategy)) {
            return true;
        }

        return false;
    }

    public boolean shouldRemindOnBoot() {
        if (2 != UpdateUtils.getUpdateMode()) {
            if (3 == mainUpdateData.remindStrategy || 5 == mainUpdateData.remindStrategy) {
                return true;
            }
        }

        // Strategy 8 reminds at boot only in mode 2; in other modes it goes to shouldRemindLater.
        if (2 == UpdateUtils.getUpdateMode() && 8 == mainUpdateData.remindStrategy) {
            return true;
        }

        return false;
    }

    public boolean shouldRemindLater() {
        if (7 == mainUpdateData.remindStrategy) {
            return true;
        }

        if (2 != UpdateUtils.getUpdateMode()) {
            return 4 == mainUpdateData.remindStrategy || 8 == mainUpdateData.remindStrategy;
        }
        return false;
    }
}
