// Stand-in for the kernel's permission of a bridge extension (com.alibaba.ariver.kernel.api.security.Permission).
package com.alibaba.ariver.kernel.api.security;

public interface Permission {
}
