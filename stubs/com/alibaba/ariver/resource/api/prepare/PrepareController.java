// Stand-in for the kernel's prepare controller (com.alibaba.ariver.resource.api.prepare.PrepareController).
package com.alibaba.ariver.resource.api.prepare;

public interface PrepareController {
    void start();

    void moveToError(PrepareException e);
}
