/*
 * Lists the deployment stages and adds a case-insensitive name lookup that falls back to a given
 * default.
 */
package com.taobao.cun.projectconfig;

import android.support.annotation.NonNull;

public enum Stage
{
    DEVELOPMENT,
    TESTING,
    AUTOTESTING,
    PRERELEASE,
    PRODUCTION;

    /**
     * Unlike Enum.valueOf, this never throws: "prerelease" returns PRERELEASE, while null or an
     * unknown name returns defaultEnum.
     */
    public static Stage valueOf(String value, @NonNull Stage defaultEnum) {
        for(Stage stage : Stage.values()) {
            if(stage.name().equalsIgnoreCase(value)) {
                return stage;
            }
        }
        return defaultEnum;
    }
}
