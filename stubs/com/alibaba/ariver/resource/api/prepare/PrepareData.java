// Stand-in for the kernel's prepare result (com.alibaba.ariver.resource.api.prepare.PrepareData).
package com.alibaba.ariver.resource.api.prepare;

import com.alibaba.ariver.resource.api.models.AppModel;

public class PrepareData {
    public String appId;
    public AppModel appModel;
}
