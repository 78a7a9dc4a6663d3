// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.content.PluginResourcePackage); only what the app calls.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.parser.ParseContext;

public class PluginResourcePackage {
    public void beforeParsePackage(ParseContext parseContext) {
    }
}
