// Stand-in for the image URL strategy (com.taobao.tao.util.ImageStrategyDecider): the CDN's resize and
// quality rules are not known here, so the URL is used as it is.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class ImageStrategyDecider {

    public static String decideUrl(String url, int width, int height, ImageStrategyConfig config) {
        return url;
    }
}
