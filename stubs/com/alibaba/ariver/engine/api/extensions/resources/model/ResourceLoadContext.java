// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext); only what the app calls.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
}
