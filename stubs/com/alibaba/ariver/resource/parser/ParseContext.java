// Stand-in for the kernel's package parse state (com.alibaba.ariver.resource.parser.ParseContext).
package com.alibaba.ariver.resource.parser;

public class ParseContext {
    public String appId;
    public String packagePath;
    public String onlineHost;
    public boolean needVerify;
}
