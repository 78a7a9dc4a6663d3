package com.taobao.taobao.scancode.scanactivity.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A scan activity: its logo, subtitle and the rules, each an object whose "text" may hold bold
 * parts in &lt;b&gt; tags.
 */
public class ScanActivityDetailData implements IMTOPDataObject {
    public String imgUrl;
    public String subTitle;
    /**
     * Declared as Object, so readers must check each entry's shape themselves.
     */
    public Object[] detail;
}
