// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.content.MainResourcePackage); only what the app calls.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

public class MainResourcePackage {
    public void beforeParsePackage(ParseContext parseContext) {
    }

    public void onParsePackageSuccess(ParseContext parseContext) {
    }

    public void onVerifyError(ParseFailedException e) {
    }

    public void setup(boolean autoRecycle) {
    }
}
