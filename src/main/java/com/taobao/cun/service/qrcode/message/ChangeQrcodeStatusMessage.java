/*
 * Carries one flag, isResumeScan, fixed at construction, as a serializable message that reports
 * thread mode 2 through ThreadModeAware.
 */
package com.taobao.cun.service.qrcode.message;

import com.taobao.cun.bundle.framework.ThreadModeAware;

import java.io.Serializable;

public class ChangeQrcodeStatusMessage implements ThreadModeAware, Serializable{
    
    public boolean isResumeScan;

    public ChangeQrcodeStatusMessage(boolean isResumeScan) {
        this.isResumeScan = isResumeScan;
    }

    @Override
    public int getThreadMode() {
        return 2;
    }

}
