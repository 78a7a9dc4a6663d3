// Stand-in for the mini-program kernel's debug-tool user role (com.alibaba.ariver.tools.core.permission.Role):
// the roles its callers name.
package com.alibaba.ariver.tools.core.permission;

public enum Role {
    INNER_USER, THIRD_PART_USER, THIRD_PART_KEY_USER
}
