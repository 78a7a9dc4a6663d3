/*
 * Declares the update contract: reading the update type, fetching update information
 * asynchronously through a callback, and showing an update dialog on a given FragmentManager,
 * which reports whether it was shown.
 */
package com.taobao.cun.bundle.compat.update;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import unnamed.MockTokenMarker;
import unnamed.UpdateCallback;

@Keep
public interface CrmUpdateService {
    /**
     * 获取更新类型
     */
    @MockTokenMarker("noUpdate")
    String getUpdateType();

    /**
     * 获取更新信息
     */
    void checkUpdate(@NonNull UpdateCallback callback);

    /**
     * 弹出更新框
     * @param manager FragmentManager
     */
    boolean showUpdateDialog(@NonNull FragmentManager manager);
}
