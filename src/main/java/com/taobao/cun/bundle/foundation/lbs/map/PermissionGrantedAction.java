/*
 * Calls the activity's map initialisation and then its view initialisation, in that order.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

public class PermissionGrantedAction implements Runnable {
    public final AddressSelectMapActivity activity;

    public PermissionGrantedAction(AddressSelectMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddressSelectMapActivity.callInitMap(activity);
        AddressSelectMapActivity.callInitViews(activity);
    }
}
