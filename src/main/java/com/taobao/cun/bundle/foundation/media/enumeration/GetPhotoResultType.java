package com.taobao.cun.bundle.foundation.media.enumeration;

/**
 * 从Photo Service获取到的结果类型
 */
public enum GetPhotoResultType {
    /*内容以 bitmap 的形式返回*/
    BITMAP(0x0000001),

    /*内容以 file path string 的形式返回*/
    FILEPATH(0x0000002),

    /*内容以 h5string 的形式返回*/
    H5STRING(0x00000004),

    /*内容以 base64 string 的形式返回*/
    BASE64(0x0000008),
    /**
     * Each mask must be a distinct single bit, or combineResultType and isSupport cannot tell the
     * types apart.
     */
    ;

    // 检查位集合是否合法
    private static int TOTAL_MASK = 0;

    static {
        final GetPhotoResultType[] values = GetPhotoResultType.values();

        for (GetPhotoResultType value : values) {
            // Runs after all constants are built, so TOTAL_MASK is 0xF, the OR of every mask.
            TOTAL_MASK |= value.mask;
        }
    }


    private final int mask;

    GetPhotoResultType(int mask) {
        this.mask = mask;
    }

    /**
     * 是否支持当前 bitSet 对应的结果类型
     *
     * @param gprcBundleSet bitset
     * @return 当前GetPhotoResultType是否支持当前 bitSet
     */
    public boolean isSupport(int gprcBundleSet) {
        return (gprcBundleSet & mask) != 0;
    }

    /**
     * 将一组结果类型转换为位集合
     *
     * @param filterTypes 输入的 {@link GetPhotoResultType} 列表
     * @return 对应的位集合
     */
    public static int combineResultType(GetPhotoResultType... filterTypes) {
        // With no arguments the result is 0, which checkResultTypesBitSet treats as illegal.
        int bundle = 0x00000000;
        for (GetPhotoResultType type : filterTypes) {
            bundle |= type.mask;
        }

        return bundle;
    }

    /**
     * 检查位集合是否合法
     *
     * @param gprcBundleSet 要检查的位集合
     * @return 是否合法
     */
    public static boolean checkResultTypesBitSet(int gprcBundleSet) {
        // True if at least one known bit is set; unknown extra bits do not make it false, for
        // example 0x11 passes.
        return (gprcBundleSet & TOTAL_MASK) != 0;
    }

    /**
     * 过滤位集合，如果有不规范的位，则会被内建位集合滤去
     *
     * @param gprcBundleSet 要检查的位集合
     * @return 合法位标志
     */
    public static int filterLegalResultTypesBitSet(int gprcBundleSet) {
        return gprcBundleSet & TOTAL_MASK;
    }
}
