/*
 * Wraps one photo bean, plus the PhotoSelection it belongs to, as an adapter list item. The item
 * reports view type 1, the same value PhotoFolderItem returns, and names
 * NormalFolderDetailsViewProvider as its renderer. When the static $ipChange hook is set, each
 * method returns the result of ipc$dispatch instead.
 */
package com.taobao.cun.bundle.foundation.media.ui.adapter;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;
import com.taobao.cun.bundle.foundation.media.ui.model.PhotoSelection;

import unnamed.AdapterItem;
import unnamed.ItemViewProvider;

public class SystemMediaPhotoItem implements AdapterItem {
    public static transient volatile IpChange $ipChange;

    public final SystemMediaPhotoBean photoBean;
    /**
     * Held by reference, so a toggle made through any holder of this same PhotoSelection instance
     * is visible from this item too.
     */
    public final PhotoSelection selection;

    public SystemMediaPhotoItem(@NonNull SystemMediaPhotoBean photoBean, @NonNull PhotoSelection selection) {
        this.photoBean = photoBean;
        this.selection = selection;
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

        return NormalFolderDetailsViewProvider.class;
    }
}
