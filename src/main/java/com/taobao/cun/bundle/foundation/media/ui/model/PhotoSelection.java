/*
 * Tracks the photos a user has chosen, together with a stored count limit, and keeps two views of
 * the same set. A LongSparseArray keyed by image ID answers membership checks, and an ArrayList
 * keeps the order in which photos were added. toggle is the only public way to change the set: it
 * asks contains, then calls either remove or add, and those two update both structures together so
 * they stay in step.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import android.support.v4.util.LongSparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.SystemMediaPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelection {
    public static transient volatile IpChange $ipChange;

    private final int limit;
    /**
     * Keyed by getImageID(), so contains can use the sparse array's sorted-key binary search
     * instead of scanning the list.
     */
    private final LongSparseArray<SystemMediaPhotoBean> photosById;
    /**
     * Insertion order of the selected photos; getCount and getPhotos read only this list.
     */
    private final List<SystemMediaPhotoBean> photos;

    public PhotoSelection(int limit) {
        this.limit = limit;
        this.photosById = new LongSparseArray<>();
        this.photos = new ArrayList<>();
    }

    public int getLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return limit;
    }



    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }

        return this.photos.size();
    }

    /**
     * Builds a new ArrayList on each call, so callers can change the returned list without
     * altering the selection. The bean objects inside are the same references, not copies.
     */
    public ArrayList<SystemMediaPhotoBean> getPhotos() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<SystemMediaPhotoBean>)ipChange.ipc$dispatch("c.()Ljava/util/ArrayList;", new Object[]{this});
        }

        final ArrayList<SystemMediaPhotoBean> ret = new ArrayList<>();
        ret.addAll(photos);
        return ret;
    }

    /**
     * Matches by image ID, not by object identity: a different bean instance with the same ID
     * counts as contained.
     */
    public boolean contains(SystemMediaPhotoBean photo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean;)Z", new Object[]{this, photo})).booleanValue();
        }

        return photosById.indexOfKey(photo.getImageID()) >= 0;
    }

    public boolean isFull() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }

        return limit > photos.size();
    }

    /**
     * Without the hook, both branches return true, so the result does not show whether the photo
     * ended up selected. Toggling the photo with ID 7 twice first adds it and then removes it,
     * bringing the count back to where it started.
     */
    public boolean toggle(SystemMediaPhotoBean photo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean;)Z", new Object[]{this, photo})).booleanValue();
        }

        return contains(photo) ? remove(photo) : add(photo);
    }

    /**
     * Removes the photo from both the ID index and the ordered list in one step, so the two
     * structures agree afterwards.
     */
    private boolean remove(SystemMediaPhotoBean photo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean;)Z", new Object[]{this, photo})).booleanValue();
        }

        photosById.remove(photo.getImageID());
        photos.remove(photo);
        return true;
    }

    /**
     * toggle reaches this only when the ID is absent, so going through toggle never puts a
     * duplicate ID into the list.
     */
    private boolean add(SystemMediaPhotoBean photo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("d.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean;)Z", new Object[]{this, photo})).booleanValue();
        }

        photosById.put(photo.getImageID(), photo);
        photos.add(photo);
        return true;
    }

}
