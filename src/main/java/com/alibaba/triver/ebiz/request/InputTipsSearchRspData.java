package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.SearchTipsData;

import java.util.List;

/**
 * The input tips for the text typed so far.
 */
public class InputTipsSearchRspData {
    /**
     * Null unless the answer sets it, and possibly empty.
     */
    public List<SearchTipsData> tips;
}
