// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.content.ResourcePackagePool); only what the app calls.
package com.alibaba.ariver.resource.content;

public class ResourcePackagePool {
}
