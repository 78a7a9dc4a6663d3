// Stand-in for the windmill SDK's result status of a bridge call (com.taobao.windmill.module.base.Status).
package com.taobao.windmill.module.base;

public enum Status {
    NORMAL, ERROR, EXCEPTION, NOT_SUPPORTED, NO_PERMISSION, PARAM_ERR, USER_CANCELED
}
