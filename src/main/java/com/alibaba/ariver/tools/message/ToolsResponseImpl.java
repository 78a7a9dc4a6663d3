/*
 * Adds no behaviour; it passes the response text to ToolsResponse's parsing constructor.
 */
package com.alibaba.ariver.tools.message;

public class ToolsResponseImpl extends ToolsResponse {
    public ToolsResponseImpl(String response) {
        super(response);
    }
}
