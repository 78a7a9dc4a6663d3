// Stand-in for the kernel's remote controller (com.alibaba.ariver.kernel.api.remote.RemoteController).
package com.alibaba.ariver.kernel.api.remote;

public interface RemoteController {
}
