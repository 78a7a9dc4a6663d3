// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.content.ResourceQuery); only what the app calls.
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
}
