// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.content.ResourcePackage); only what the app calls.
package com.alibaba.ariver.resource.api.content;

public class ResourcePackage {
}
