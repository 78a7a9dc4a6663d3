// Stand-in for the kernel's extension (com.alibaba.ariver.kernel.api.extension.Extension): told when
// the kernel builds it and when it is dropped.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
    void onInitialized();

    void onFinalized();
}
