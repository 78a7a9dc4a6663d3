// Stand-in for the kernel's app-info model (com.alibaba.ariver.resource.api.models.AppInfoModel):
// the package description of a mini program.
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;
import java.util.List;

public class AppInfoModel implements Serializable {
    private String appId;
    private String appKey;
    private String name;
    private String logo;
    private String desc;
    private String version;
    private String developerVersion;
    private String packageUrl;
    private String mainUrl;
    private String vhost;
    private String origin;
    private TemplateConfigModel templateConfig;
    private List<PluginModel> plugins;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloperVersion() {
        return developerVersion;
    }

    public void setDeveloperVersion(String developerVersion) {
        this.developerVersion = developerVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getVhost() {
        return vhost;
    }

    public void setVhost(String vhost) {
        this.vhost = vhost;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public TemplateConfigModel getTemplateConfig() {
        return templateConfig;
    }

    public void setTemplateConfig(TemplateConfigModel templateConfig) {
        this.templateConfig = templateConfig;
    }

    public List<PluginModel> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<PluginModel> plugins) {
        this.plugins = plugins;
    }
}
