// Stand-in for the kernel's access controller (com.alibaba.ariver.kernel.api.security.AccessController).
package com.alibaba.ariver.kernel.api.security;

public interface AccessController {
}
