/*
 * Wraps the address list in one public field, null until set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.DeliverAddrInfo;

import java.util.List;

/**
 * The user's delivery addresses.
 */
public class DeliverAddrListRspData {
    public List<DeliverAddrInfo> result;
}
