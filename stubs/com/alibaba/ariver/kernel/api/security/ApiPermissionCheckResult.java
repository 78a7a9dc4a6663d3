// Stand-in for the kernel's answer of an API permission check
// (com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult): IGNORE means no rule speaks against the call.
package com.alibaba.ariver.kernel.api.security;

public enum ApiPermissionCheckResult {
    IGNORE,
    DENY;

    /** Whether the call (or url) may go on: no rule speaks against it. */
    public boolean isSuccess() {
        return this != DENY;
    }
}
