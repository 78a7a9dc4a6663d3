// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.Worker); only what the app calls.
package com.alibaba.ariver.engine.api;

public class Worker {
}
