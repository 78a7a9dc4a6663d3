// Stand-in for the hot-patch runtime's dispatch hook: a class's $ipChange field holds one when a patch
// replaces its methods. No patch is ever loaded here, so the fields stay null.
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String methodSignature, Object... args);
}
