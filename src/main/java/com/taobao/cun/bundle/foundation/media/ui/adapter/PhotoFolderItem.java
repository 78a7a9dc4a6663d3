/*
 * Wraps one photo-folder bean as an adapter list item that reports view type 1 and names
 * NormalFolderViewProvider as the class that renders it. When the static $ipChange hook is set,
 * each method forwards to its ipc$dispatch and returns that result instead of running its own
 * body.
 */
package com.taobao.cun.bundle.foundation.media.ui.adapter;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoFolderBean;

import unnamed.AdapterItem;
import unnamed.ItemViewProvider;

public class PhotoFolderItem implements AdapterItem {
    /**
     * Static hook shared by every instance. While it is null, the instanceof check in each method
     * fails and the plain body runs.
     */
    public static transient volatile IpChange $ipChange;

    public final SystemMediaPhotoFolderBean folderBean;

    public PhotoFolderItem(@NonNull SystemMediaPhotoFolderBean folderBean) {
        this.folderBean = folderBean;
    }

    @Override
    public int getViewType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return 1;
    }

    @NonNull
    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Class)ipChange.ipc$dispatch("b.()Ljava/lang/Class;", new Object[]{this});
        }

        return NormalFolderViewProvider.class;
    }
}
