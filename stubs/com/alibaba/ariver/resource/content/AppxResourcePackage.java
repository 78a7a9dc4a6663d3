// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.content.AppxResourcePackage); only what the app calls.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

public class AppxResourcePackage {
    public void beforeParsePackage(ParseContext parseContext) {
    }

    public void onVerifyError(ParseFailedException e) {
    }
}
