// Stand-in for the mini-program kernel (com.alibaba.ariver.permission.api.extension.IgnorePermissionPoint); only what the app calls.
package com.alibaba.ariver.permission.api.extension;

public interface IgnorePermissionPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
