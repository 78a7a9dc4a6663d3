// Stand-in for the kernel's package parse failure (com.alibaba.ariver.resource.parser.ParseFailedException).
package com.alibaba.ariver.resource.parser;

public class ParseFailedException extends Exception {
    private final int code;
    private ParseContext parseContext;

    public ParseFailedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public ParseContext getParseContext() {
        return parseContext;
    }

}
