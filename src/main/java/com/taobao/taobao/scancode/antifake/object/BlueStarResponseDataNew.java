/*
 * Carries one anti-fake check response: a trust code, display text such as scan count and
 * certification, and links for a fallback page, an H5 page and a menu. The trust code maps to
 * AUTHENTIC, FAKE or ERROR, and a default record stands for a failed check. The object can cross a
 * Parcel: writeToParcel, CREATOR and readFromParcel all move the same six strings in the same
 * order, so changing one needs the same change in the other two.
 */
package com.taobao.taobao.scancode.antifake.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taobao.tao.Globals;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.Resources;

public class BlueStarResponseDataNew implements Parcelable, IMTOPDataObject {

    /**
     * Code "3" marks a check that could not give a verdict; getDefaultBlueStarData uses it.
     */
    private static final String      TRUST_VALUE_AUTHENIC = "1";
    private static final String      TRUST_VALUE_FAKE     = "2";
    private static final String      TRUST_VALUE_ERROR    = "3";

    /**
     * Resolved once at class load from the global application's resources.
     */
    private static final String      DEFAULT_FAKE_LINE1   = Globals.getApplication().getString(
                                                                  Resources.string.scancode_antifake_tips_fake_line1);
    private static final String      DEFAULT_FAKE_LINE2   = Globals.getApplication().getString(
                                                                  Resources.string.scancode_antifake_tips_fake_line2);
    private static final String      DEFAULT_FAKE_LINE3   = Globals.getApplication().getString(
                                                                  Resources.string.scancode_antifake_tips_fake_line3);

    public String                    shortName;
    /**
     * Neither shortName nor type goes into the Parcel, so a copy rebuilt by CREATOR has shortName
     * null and type back at 1.
     */
    public int                       type                 = 1;
    /**
     * 表示真假
     */
    public String                    trust;
    /**
     * 兼容淘宝H5页面链接
     */
    public String                    compatibleLink;

    /**
     * 扫码次数
     */
    public String                    scanCount;

    /**
     * 品牌认证信息
     */
    public String                    certificationInfo;
    public String                    h5Url;
    public String                    defineMenu;

    public AntiFakeTrust getAntiFakeTrustType() {
        // Example: "1" gives AUTHENTIC, "3" gives ERROR, and "4", an empty string or null give
        // null; TextUtils.equals accepts a null trust without throwing.
        return TextUtils.equals(TRUST_VALUE_AUTHENIC, trust) ? AntiFakeTrust.AUTHENTIC : (TextUtils
                .equals(TRUST_VALUE_FAKE, trust) ? AntiFakeTrust.FAKE : TextUtils.equals(
                TRUST_VALUE_ERROR, trust) ? AntiFakeTrust.ERROR : null);
    }

    /**
     * Leaves every field null and type at 1; getDefaultBlueStarData fills it afterwards.
     */
    public BlueStarResponseDataNew() {
    }

    /**
     * 获取缺省的异常数据
     */
    public static BlueStarResponseDataNew getDefaultBlueStarData() {
        BlueStarResponseDataNew result = new BlueStarResponseDataNew();
        // Code "3" makes getAntiFakeTrustType return ERROR, and drawResult in the flower panel
        // shows its fixed uncertified texts for it rather than certificationInfo.
        result.trust = TRUST_VALUE_ERROR;
        result.certificationInfo = DEFAULT_FAKE_LINE3;
        return result;
    }

    /**
     * CREATOR passes the strings in the order it reads them, which matches this parameter list.
     */
    public BlueStarResponseDataNew(String compatibleLink, String trust, String scanCount,
                                   String certificationInfo, String h5Url, String defineMenu) {
        this.compatibleLink = compatibleLink;
        this.trust = trust;
        this.scanCount = scanCount;
        this.certificationInfo = certificationInfo;
        this.h5Url = h5Url;
        this.defineMenu = defineMenu;
    }

    public static final Creator<BlueStarResponseDataNew> CREATOR = new Creator<BlueStarResponseDataNew>() {

                                                                      @Override
                                                                      public BlueStarResponseDataNew createFromParcel(
                                                                                                              Parcel in) {
                                                                          // Reads must follow writeToParcel's order exactly; a
                                                                          // Parcel carries no field names, so a swapped pair
                                                                          // would put one value in the other's field.
                                                                          String compatibleLink = in
                                                                                  .readString();
                                                                          String trust = in
                                                                                  .readString();
                                                                          String scanCount = in
                                                                                  .readString();
                                                                          String certificationInfo = in
                                                                                  .readString();
                                                                          String h5Url = in
                                                                                  .readString();
                                                                          String defineMenu = in
                                                                                  .readString();
                                                                          return new BlueStarResponseDataNew(
                                                                                  compatibleLink,
                                                                                  trust,
                                                                                  scanCount,
                                                                                  certificationInfo,
                                                                                  h5Url, defineMenu);
                                                                      }

                                                                      @Override
                                                                      public BlueStarResponseDataNew[] newArray(
                                                                                                                   int size) {
                                                                          // Returns an array of nulls of the asked size, as
                                                                          // Parcelable.Creator expects.
                                                                          return new BlueStarResponseDataNew[size];
                                                                      }

                                                                  };

    @Override
	public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    @Override
	public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: compatibleLink, trust, scanCount, certificationInfo,
        // h5Url, defineMenu. writeString accepts null and readString gives it back as null.
        dest.writeString(this.compatibleLink);
        dest.writeString(this.trust);
        dest.writeString(this.scanCount);
        dest.writeString(this.certificationInfo);
        dest.writeString(this.h5Url);
        dest.writeString(this.defineMenu);
    }

    public void readFromParcel(Parcel p) {
        // Refills an existing object in place with the same order; shortName and type keep
        // whatever they held before.
        compatibleLink = p.readString();
        trust = p.readString();
        scanCount = p.readString();
        certificationInfo = p.readString();
        h5Url = p.readString();
        defineMenu = p.readString();
    }

}
