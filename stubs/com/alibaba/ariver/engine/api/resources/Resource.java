// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.resources.Resource); only what the app calls.
package com.alibaba.ariver.engine.api.resources;

public class Resource {
}
