// Stand-in for the kernel's dimension helper (com.alibaba.ariver.kernel.common.utils.DimensionUtil).
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;

public class DimensionUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
