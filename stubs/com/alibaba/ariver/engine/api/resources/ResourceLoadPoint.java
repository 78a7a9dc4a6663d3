// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.resources.ResourceLoadPoint); only what the app calls.
package com.alibaba.ariver.engine.api.resources;

public interface ResourceLoadPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
}
