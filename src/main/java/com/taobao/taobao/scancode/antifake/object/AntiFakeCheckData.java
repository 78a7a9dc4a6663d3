/*
 * Holds the fields of one anti-fake scan result, reads its two-value trust code as an
 * AntiFakeTrust, and builds a fallback record that reads as fake.
 */
package com.taobao.taobao.scancode.antifake.object;

import android.text.TextUtils;

import com.taobao.tao.Globals;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.Resources;

public class AntiFakeCheckData implements IMTOPDataObject {

    /**
     * Trust codes as the service sends them; any other value, null included, gives no trust type.
     */
    private static final String TRUST_VALUE_AUTHENIC = "1";
    private static final String TRUST_VALUE_FAKE     = "2";

    /**
     * Both tip strings are read from the application's resources once, when the class is first
     * loaded, so the global application must exist before then.
     */
    private static final String DEFAULT_FAKE_LINE1   = Globals.getApplication().getString(
                                                Resources.string.scancode_antifake_tips_fake_line1);
    private static final String DEFAULT_FAKE_LINE2   = Globals.getApplication().getString(
                                                Resources.string.scancode_antifake_tips_fake_line2);

    public String                itemName;
    /*************************品牌logo*************************/
    public String                brandLogo;

    /*************************平台logo*************************/
    public String                paltformLogo;

    /**
     * 表示真假
     */
    public String                trust;

    /**
     * 序列号
     */
    public String                serialNum;

    /**
     * 水印url
     */
    public String                waterMarkUrl;

    /**
     * 兼容淘宝H5页面链接
     */
    public String                compatibleLink;

    /**
     *	生产日期
     */
    public String                productionDate;

    /**
     * 原产地
     */
    public String                placeOrigin;

    /**
     * 扫码次数
     */
    public String                scanCount;

    /**
     * 品牌认证信息
     */
    public String                certificationInfo;

    /**
     * 根据isv查询到的结果URL
     */
    public String                isvUrl;

    public AntiFakeTrust getAntiFakeTrustType() {
        // TextUtils.equals treats two nulls as equal and one null as unequal, so a null trust
        // falls through both tests and returns null.
        return TextUtils.equals(TRUST_VALUE_AUTHENIC, trust) ? AntiFakeTrust.AUTHENTIC : (TextUtils
                .equals(TRUST_VALUE_FAKE, trust) ? AntiFakeTrust.FAKE : null);
    }

    /**
     * 获取缺省的假货数据
     */
    public static AntiFakeCheckData getDefaultFakeData() {
        AntiFakeCheckData result = new AntiFakeCheckData();
        // Code "2" makes getAntiFakeTrustType return FAKE; all other fields stay null.
        result.trust = TRUST_VALUE_FAKE;
        result.certificationInfo = DEFAULT_FAKE_LINE2;
        return result;
    }
}
