/*
 * Carries one organization record as public string fields that can travel through a Parcel or Java
 * serialization. Identity rests on orgId alone: equals compares orgId with StringUtils.isEqual and
 * hashCode hashes orgId. writeToParcel and the private Parcel constructor must handle the seven
 * fields in the same order.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import com.taobao.cun.util.StringUtils;

public class CuntaoOrgModel implements Parcelable, Serializable {
    public String orgId;
    public String orgName;
    public String orgFullNamePath;
    public String orgDeptPro;
    /**
     * 组织全路径ID
     */
    public String fullIdPath;
    /**
     * 	部门层级(淘宝)
     */
    public String orgLevel;
    /**
     * 	部门层级(无线)
     */
    public String orgLevelMob;

    public CuntaoOrgModel() {}

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order the Parcel constructor reads them; adding a field means inserting
        // it at the same position in both.
        out.writeString(this.orgId);
        out.writeString(this.orgName);
        out.writeString(this.orgFullNamePath);
        out.writeString(this.orgDeptPro);
        out.writeString(this.fullIdPath);
        out.writeString(this.orgLevel);
        out.writeString(this.orgLevelMob);
    }

    private CuntaoOrgModel(Parcel in) {
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.orgFullNamePath = in.readString();
        this.orgDeptPro = in.readString();
        this.fullIdPath = in.readString();
        this.orgLevel = in.readString();
        this.orgLevelMob = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // TextUtils.isEmpty covers null, so a model with no id hashes to 0 instead of throwing.
        if (TextUtils.isEmpty(orgId)) {
            return 0;
        }
        return orgId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof CuntaoOrgModel) {
            final CuntaoOrgModel other = (CuntaoOrgModel) o;
            // Only orgId is compared: two models with the same orgId but different names or levels
            // are equal.
            equal = StringUtils.isEqual(this.orgId, other.orgId);
        }
        return equal;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[CuntaoOrg] orgId = %s, orgName = %s, orgLevel = %s",
                this.orgId, this.orgName, this.orgLevel);
    }

    public static final Creator<CuntaoOrgModel> CREATOR =
        new Creator<CuntaoOrgModel>() {
            @Override
            public CuntaoOrgModel createFromParcel(Parcel in) {
                // Android calls CREATOR to rebuild instances; both paths end in the private Parcel
                // constructor or a plain array allocation.
                return createModel(in);
            }

            @Override
            public CuntaoOrgModel[] newArray(int size) {
                return createModels(size);
            }

            public CuntaoOrgModel createModel(Parcel in) {
                return new CuntaoOrgModel(in);
            }
            public CuntaoOrgModel[] createModels(int size) {
                return new CuntaoOrgModel[size];
            }
        };
}
