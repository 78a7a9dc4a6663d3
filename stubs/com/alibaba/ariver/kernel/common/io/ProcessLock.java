// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.io.ProcessLock); only what the app calls.
package com.alibaba.ariver.kernel.common.io;

public class ProcessLock {
}
