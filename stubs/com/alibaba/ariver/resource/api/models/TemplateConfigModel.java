// Stand-in for the kernel's template config model (com.alibaba.ariver.resource.api.models.TemplateConfigModel).
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;

public class TemplateConfigModel implements Serializable {
    private String templateId;
    private String templateVersion;
    private String appKey;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /** A template config counts when it names its template. */
    public boolean isTemplateValid() {
        return templateId != null && templateId.length() > 0;
    }
}
