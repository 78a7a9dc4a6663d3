/*
 * Launch settings for the tool, built through the nested Builder: role, start bundle, start mode
 * and app id. The class has getters only, and the constructor copies each builder field, so later
 * builder calls do not change a built config.
 */
package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.tools.core.permission.Role;

public class RVToolsStartConfig {
    private Role role;
    private StartClientBundle startClientBundle;
    private RVToolsStartMode startMode;
    private String appId;

    public RVToolsStartConfig(Builder builder) {
        this.role = builder.role;
        this.startClientBundle = builder.startClientBundle;
        this.startMode = builder.startMode;
        this.appId = builder.appId;
    }

    public Role getRole() {
        return role;
    }

    public StartClientBundle getStartClientBundle() {
        return startClientBundle;
    }

    public RVToolsStartMode getStartMode() {
        return startMode;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        /**
         * Used when withRole is never called.
         */
        private Role role = Role.THIRD_PART_USER;

        private StartClientBundle startClientBundle;
        private RVToolsStartMode startMode;
        private String appId;

        public Builder withRole(Role role) {
            this.role = role;
            return this;
        }

        public Builder withStartClientBundle(StartClientBundle startClientBundle) {
            this.startClientBundle = startClientBundle;
            // The app id comes only from the bundle, so without withStartClientBundle it stays
            // null.
            this.appId = startClientBundle.appId;
            return this;
        }


        public Builder withStartMode(RVToolsStartMode startMode) {
            this.startMode = startMode;
            return this;
        }

        /**
         * Nothing is checked here; a start mode that was never set stays null.
         */
        public RVToolsStartConfig build() {
            return new RVToolsStartConfig(this);
        }

    }
}
