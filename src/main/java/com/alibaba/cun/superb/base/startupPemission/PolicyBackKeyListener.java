/*
 * Key listener for the startup permission dialog that consumes the back key, so the dialog never
 * handles it, and lets every other key pass through.
 */
package com.alibaba.cun.superb.base.startupPemission;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 启动权限弹窗按键监听器
 */

public class PolicyBackKeyListener implements DialogInterface.OnKeyListener {
    public static transient volatile IpChange $ipChange;

    public PolicyBackKeyListener(PolicyPermissionDialog dialog) {
        this.dialog = dialog;
    }

    public final PolicyPermissionDialog dialog;

    /**
     * 返回键按下可拦截
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (
                ipChange != null
                        &&
                        ipChange instanceof IpChange) {
            // With the static hook set, the whole call is handed to it, including the return
            // value, and the rule below is skipped.
            return (boolean) ipChange.ipc$dispatch("onKey.(Landroid/content/DialogInterface;ILandroid/view/KeyEvent;)Z", new Object[]{this, dialogInterface, keyCode, keyEvent});
        }
        // Returns true only for KEYCODE_BACK, which marks that key as handled; false lets the
        // dialog process any other key normally.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
