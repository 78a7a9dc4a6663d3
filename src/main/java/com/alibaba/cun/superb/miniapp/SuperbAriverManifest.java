/*
 * Supplies the bridge extension list for the mini-app container: a new list holding the parent's
 * extensions first, then the profile, app and user-info extensions.
 */
package com.alibaba.cun.superb.miniapp;

import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.cun.profile.extension.CunProfileExtension;
import com.taobao.cun.bundle.miniProgram.AriverManifest;

import java.util.ArrayList;
import java.util.List;

public class SuperbAriverManifest extends AriverManifest{

    @Override
    public List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        // Built fresh on each call, so appending here leaves the list returned by super untouched.
        List<RVManifest.BridgeExtensionManifest> list = new ArrayList<>();
        list.addAll(super.getBridgeExtensions());
        list.add(RVManifest.BridgeExtensionManifest.make(CunProfileExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(CunAppExtension.class));
        list.add(RVManifest.BridgeExtensionManifest.make(CunUserInfoExtension.class));
        return list;
    }
}
