// Stand-in for the kernel's executor kinds (com.alibaba.ariver.kernel.common.service.executor.ExecutorType).
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    DEFAULT, SYNC, UI, URGENT, URGENT_DISPLAY, NORMAL, IO, NETWORK, IDLE
}
