// Stand-in for the kernel's DOM audit result (com.alibaba.ariver.tracedebug.bean.DomInfo): the page's element
// count, the most children of one element and the deepest nesting.
package com.alibaba.ariver.tracedebug.bean;

public class DomInfo {
    public int size;
    public int width;
    public int depth;
}
