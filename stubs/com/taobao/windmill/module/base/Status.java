// Stand-in for the windmill runtime's bridge result status (com.taobao.windmill.module.base.Status).
package com.taobao.windmill.module.base;

public enum Status {
    PARAM_ERR, EXCEPTION, NO_PERMISSION, NOT_SUPPORTED, USER_CANCELED
}
