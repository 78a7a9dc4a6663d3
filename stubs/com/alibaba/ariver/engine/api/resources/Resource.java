// Stand-in for the kernel's resource of a package (com.alibaba.ariver.engine.api.resources.Resource).
package com.alibaba.ariver.engine.api.resources;

public interface Resource {
    String getUrl();

    byte[] getBytes();
}
