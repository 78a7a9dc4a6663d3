// Stand-in for the data-board SDK: it keeps the spm tag given to each view.
package com.taobao.databoard.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class DataBoardUtil {
    private static final Map<View, String> SPM_TAGS = new WeakHashMap<View, String>();

    public static void setSpmTag(View view, String spm) {
        if (view != null) {
            SPM_TAGS.put(view, spm);
        }
    }
}
