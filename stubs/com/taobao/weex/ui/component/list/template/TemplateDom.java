// Stand-in for the Weex engine's TemplateDom: virtual components of recycled list templates. The
// stand-in engine makes none, so no ref is virtual.
package com.taobao.weex.ui.component.list.template;

import com.taobao.weex.ui.component.WXComponent;

public class TemplateDom {

    /** Virtual refs carry the "@" separator of template cells. */
    public static boolean isVirtualDomRef(String ref) {
        return ref != null && ref.indexOf('@') > 0;
    }

    public static WXComponent findVirtualComponentByVRef(String instanceId, String ref) {
        return null;
    }
}
