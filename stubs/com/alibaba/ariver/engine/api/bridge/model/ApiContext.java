// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.bridge.model.ApiContext); only what the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

public interface ApiContext {
}
