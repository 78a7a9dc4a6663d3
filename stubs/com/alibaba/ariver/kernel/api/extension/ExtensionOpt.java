// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.api.extension.ExtensionOpt); only what the app calls.
package com.alibaba.ariver.kernel.api.extension;

public class ExtensionOpt {
}
