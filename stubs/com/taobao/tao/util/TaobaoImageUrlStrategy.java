// Stand-in for the image SDK's URL strategy (com.taobao.tao.util.TaobaoImageUrlStrategy): keeps the excluded CDN domains.
package com.taobao.tao.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaobaoImageUrlStrategy {

    private static final TaobaoImageUrlStrategy instance = new TaobaoImageUrlStrategy();

    private List<String> exactExcludeDomains = new ArrayList<String>();

    public static TaobaoImageUrlStrategy getInstance() {
        return instance;
    }

    public void setExactExcludeDomain(String[] domains) {
        exactExcludeDomains = domains != null ? new ArrayList<String>(Arrays.asList(domains)) : new ArrayList<String>();
    }

}
