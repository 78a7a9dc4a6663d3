// Stand-in for the kernel's prepare callback (com.alibaba.ariver.resource.api.prepare.PrepareCallback):
// the container is told when the app info is ready or the prepare failed.
package com.alibaba.ariver.resource.api.prepare;

public interface PrepareCallback {
    void prepareFinish(PrepareData data);

    void prepareFail(PrepareData data, PrepareException e);
}
