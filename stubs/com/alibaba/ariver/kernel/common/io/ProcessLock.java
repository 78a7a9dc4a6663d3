// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.io.ProcessLock): a named lock;
// here it locks within this process only.
package com.alibaba.ariver.kernel.common.io;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessLock {
    private static final Map<String, ReentrantLock> locks = new HashMap<String, ReentrantLock>();
    private final ReentrantLock lock;

    public ProcessLock(String name) {
        synchronized (locks) {
            ReentrantLock existing = locks.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                locks.put(name, existing);
            }
            lock = existing;
        }
    }

    /** Takes the lock when it is free: answers this lock, or null when another holder has it. */
    public ProcessLock tryLock() {
        return lock.tryLock() ? this : null;
    }

    public void unlock() {
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
