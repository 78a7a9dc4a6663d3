// Stand-in for the config SDK's (Orange) ack of one config index: its index id.
package com.taobao.orange.model;

public class IndexAckDO {
    public String indexId;
}
