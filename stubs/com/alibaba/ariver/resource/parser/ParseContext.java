// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.parser.ParseContext); only what the app calls.
package com.alibaba.ariver.resource.parser;

public class ParseContext {
}
