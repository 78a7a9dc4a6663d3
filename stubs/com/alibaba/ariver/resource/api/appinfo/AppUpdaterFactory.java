// Stand-in for the kernel's updater registry (com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory):
// the first registered rule that finds an updater for the app wins.
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppUpdaterFactory {

    public interface Rule {
        IAppUpdater findUpdater(String appId, Bundle startParams);
    }

    private static final List<Rule> sRules = new ArrayList<>();

    public static synchronized void registerRule(Rule rule) {
        sRules.add(rule);
    }

    public static synchronized IAppUpdater createUpdater(String appId, Bundle startParams) {
        for (Rule rule : sRules) {
            IAppUpdater updater = rule.findUpdater(appId, startParams);
            if (updater != null) {
                return updater;
            }
        }
        return null;
    }
}
