/*
 * String keys for the Weex code, several in pairs where the second is the first with a leading
 * underscore, such as wx_tpl and _wx_tpl.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class WeexConstants {
    public static transient volatile IpChange $ipChange;


    public static final String KEY_WX_TPL = "wx_tpl";
    public static final String KEY_WX_TPL_PREFIXED = "_wx_tpl";
    public static final String KEY_WH_WEEX = "wh_weex";
    public static final String KEY_WH_WEEX_PREFIXED = "_wh_weex";
    public static final String KEY_URL = "url";
    public static final String KEY_PARAM_URL = "paramUrl";
    public static final String KEY_TITLE_BAR = "_titleBar";
    public static final String KEY_WX_TITLE = "wx_title";
}
