/*
 * A serializable data object with two string properties, hasStorage and totalStorage, exposed
 * through plain getters and setters. Both start null and are stored as given, without parsing.
 */
package com.taobao.cun.service.qrcode.internal;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StorageScanInfo implements Serializable, IMTOPDataObject {

    private String hasStorage;

    private String totalStorage;

    public String getHasStorage() {
        return hasStorage;
    }

    public void setHasStorage(String hasStorage) {
        this.hasStorage = hasStorage;
    }

    public String getTotalStorage() {
        return totalStorage;
    }

    public void setTotalStorage(String totalStorage) {
        this.totalStorage = totalStorage;
    }
}
