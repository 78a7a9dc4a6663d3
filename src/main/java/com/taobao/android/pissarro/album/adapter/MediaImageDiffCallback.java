/*
 * Tells DiffUtil how two MediaImage lists differ. Items are the same when both ids are non-empty
 * and equal, and their contents are the same when both paths are non-empty and equal. A null or
 * empty list counts as size zero. The constructor takes the new list first and the old list
 * second.
 */
package com.taobao.android.pissarro.album.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.List;

public class MediaImageDiffCallback extends DiffUtil.Callback {

    private List<MediaImage> oldList;
    private List<MediaImage> newList;
    private int cachedSize = 0;

    public MediaImageDiffCallback(List<MediaImage> newList, List<MediaImage> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {

        // Null or empty lists report zero, so DiffUtil never indexes into them.
        return CollectionUtils.isEmpty(oldList) ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {

        return CollectionUtils.isEmpty(newList) ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        MediaImage newImage = newList.get(newItemPosition);
        MediaImage oldImage = oldList.get(oldItemPosition);
        String newId = newImage.getId();
        String oldId = oldImage.getId();
        // An empty id on either side means the two items never match, so DiffUtil treats them as a
        // removal plus an insertion.
        if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(oldId)) {
            return newId.equals(oldId);
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        MediaImage newImage = newList.get(newItemPosition);
        MediaImage oldImage = oldList.get(oldItemPosition);
        // A null image or an empty path on either side counts as changed, so DiffUtil rebinds that
        // item.
        if (newImage != null && oldImage != null) {
            String newPath = newImage.getPath();
            String oldPath = oldImage.getPath();
            if (!TextUtils.isEmpty(newPath) && !TextUtils.isEmpty(oldPath)) {
                return newPath.equals(oldPath);
            }
        }
        return false;
    }

}
