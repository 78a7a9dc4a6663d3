/*
 * Helpers for the mini-program bundle: a dotted version comparator, a downgrade switch that
 * combines a remote config flag with a local debug flag, and URL builders that fold a parameter
 * map into one encoded query parameter. appendDebugParams may add an entry to the map and then
 * hands off to appendQueryParams.
 */
package com.taobao.cun.bundle.miniProgram;

import android.net.Uri;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.util.StringUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.DebugConfig;

/**
 * 小程序工具类
 */
public class MiniProgramUtil {
    /**
     * 对版本号进行比较
     *
     * @param lv  版本号
     * @param rv  版本号
     *
     * @return int  0-版本一致  1-lv大   -1-rv大
     */
    public static int compareVersions(String lv, String rv) {
        // Empty input is checked before splitting: an empty lv returns 1 even when rv is empty
        // too.
        if(StringUtils.isEmpty(lv)) {
            return 1;
        }
        if(StringUtils.isEmpty(rv)) {
            return -1;
        }
        // All-digit segments compare as numbers, so "1.10" counts as newer than "1.9"; other
        // segments compare as strings.
        String[] lvs = lv.split("\\.");
        String[] rvs = rv.split("\\.");
        // Only the common prefix of segments is compared; if that prefix is equal, the longer
        // version wins, so "1.2.0" against "1.2" returns 1.
        int sl = lvs.length > rvs.length ? rvs.length : lvs.length;
        for(int i = 0; i < sl; ++i) {
            if(compareSegment(lvs[i], rvs[i]) > 0) {
                return 1;
            }else if(compareSegment(lvs[i], rvs[i]) < 0) {
                return -1;
            }
        }
        if(lvs.length > rvs.length) {
            return 1;
        }else if(lvs.length < rvs.length) {
            return -1;
        }
        return 0;
    }

    private static int compareSegment(String l, String r) {
        // BigInteger keeps long digit segments from overflowing, so "10" against "9" is positive;
        // "9a" against "10a" falls back to string order and is also positive.
        if (l.matches("\\d+") && r.matches("\\d+")) {
            return new BigInteger(l).compareTo(new BigInteger(r));
        }
        return l.compareTo(r);
    }

    /**
     * 判断小程序是否降级
     */
    public static boolean isMiniAppDowngraded() {
        // Either source alone turns downgrade on; parseBoolean reads any value other than "true"
        // (in any case) as false.
        boolean config = Boolean.parseBoolean(BundlePlatform.getService(ConfigCenterService.class)
            .getConfig("is_downgrade_miniapp_whole", "false"));
        boolean downgrade = DebugConfig.getInstance().isDowngradeOpen();
        return config || downgrade;
    }

    /**
     * 把参数拼接成 key=value 串，编码后作为 query 参数追加到 url 上
     */
    public static String appendQueryParams(String url, Map<String, String> param) {
        if (url == null || url.trim().length() == 0) {
            return "";
        }
        // A null or empty map returns the url unchanged.
        if (param != null && param.size() != 0) {
            Uri uri = Uri.parse(url);
            String str = "";
            int i = 0;
            String newQuery = null;

            for (Map.Entry<String, String> entry : param.entrySet()) {
                String kvItem = entry.getKey() + "=" + entry.getValue();
                if (i == 0) {
                    str = kvItem;
                } else {
                    str = str + "&" + kvItem;
                }
                i++;
            }
            String oldQuery = uri.getEncodedQuery();
            String _query;
            if (StringUtils.isNotEmpty(oldQuery)) {
                _query = oldQuery + "&query=" + Uri.encode(str);
            } else {
                _query = "query=" + Uri.encode(str);
            }
            // Everything after the first '?' or '#' is rebuilt: the old query is kept in its encoded
            // form and any fragment is re-added at the end.
            String[] arr = url.split("[?#]");
            String fragment = uri.getEncodedFragment();
            newQuery = arr[0] + "?" + _query + (fragment != null ? "#" + fragment : "");
            url = newQuery;
        }
        return url;
    }

    /**
     * 调试模式下追加 _debugMode_ 参数
     */
    public static String appendDebugParams(String url, Map<String, String> param) {
        // When the debug switch is on, the caller's map is changed in place, or a new map is made
        // if it was null.
        if (BundlePlatform.getService(DebugService.class).isPeiPeiDebugOpen()) {
            if (param == null) {
                param = new HashMap();
            }
            param.put("_debugMode_", "true");
        }
        return appendQueryParams(url, param);
    }
}
