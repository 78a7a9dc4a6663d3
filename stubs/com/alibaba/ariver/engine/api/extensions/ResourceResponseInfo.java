// Stand-in for the kernel's answer of a page resource (com.alibaba.ariver.engine.api.extensions.ResourceResponseInfo):
// its url, status, type and the headers it was asked with.
package com.alibaba.ariver.engine.api.extensions;

import java.util.Map;

public class ResourceResponseInfo {
    public String mUrl;
    public int mStatusCode;
    public String mMimeType;
    public Map<String, String> mRequestHeaders;
}
