/*
 * An AppUpdaterFactory rule that hands back a fresh TriverAppUpdater on each findUpdater call,
 * whatever appId or start params are given, so every lookup through this rule uses the Triver
 * updater.
 */
package com.alibaba.triver;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.triver.resource.TriverAppUpdater;

class TriverUpdaterRule implements AppUpdaterFactory.Rule {
    final TriverManifest manifest;

    TriverUpdaterRule(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public IAppUpdater findUpdater(String appId, @Nullable Bundle startParams) {
        return new TriverAppUpdater();
    }

}
