// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.EngineUtils); only what the app calls.
package com.alibaba.ariver.engine.api;

public class EngineUtils {
}
