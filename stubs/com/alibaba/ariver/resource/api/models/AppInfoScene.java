// Stand-in for the kernel's app-version stages (com.alibaba.ariver.resource.api.models.AppInfoScene).
package com.alibaba.ariver.resource.api.models;

import android.os.Bundle;

public enum AppInfoScene {
    ONLINE, TRIAL, DEBUG;

    /** The stage a start asks for ("nbsn" = TRIAL or DEBUG), ONLINE otherwise. */
    public static AppInfoScene extractScene(Bundle startParams) {
        String nbsn = startParams != null ? startParams.getString("nbsn") : null;
        if (nbsn != null) {
            for (AppInfoScene scene : values()) {
                if (scene.name().equalsIgnoreCase(nbsn)) {
                    return scene;
                }
            }
        }
        return ONLINE;
    }
}
