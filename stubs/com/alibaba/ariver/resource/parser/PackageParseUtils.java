// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.parser.PackageParseUtils); only what the app calls.
package com.alibaba.ariver.resource.parser;

public class PackageParseUtils {
}
