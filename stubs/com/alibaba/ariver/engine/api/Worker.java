// Stand-in for the kernel's JS worker (com.alibaba.ariver.engine.api.Worker); no JavaScript runs here.
package com.alibaba.ariver.engine.api;

public interface Worker {
}
