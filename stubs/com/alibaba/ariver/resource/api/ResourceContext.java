// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.ResourceContext); only what the app calls.
package com.alibaba.ariver.resource.api;

public class ResourceContext {
}
