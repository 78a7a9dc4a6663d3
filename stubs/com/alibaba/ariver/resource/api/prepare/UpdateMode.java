// Stand-in for the kernel's app-info update modes (com.alibaba.ariver.resource.api.prepare.UpdateMode).
package com.alibaba.ariver.resource.api.prepare;

public enum UpdateMode {
    SYNC_FORCE, SYNC_TRY, ASYNC
}
