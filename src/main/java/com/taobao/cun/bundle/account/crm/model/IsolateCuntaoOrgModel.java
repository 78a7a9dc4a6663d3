/*
 * Holds a flat, standalone copy of one organisation's id, name, level, parent id and both paths,
 * with no tree links. The copy constructor takes values from any ICuntaoOrgModel through its
 * getters, and the tree-link setters and getters do nothing and return null. Equality and hashing
 * use orgId only.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class IsolateCuntaoOrgModel implements ICuntaoOrgModel {
    public static final Parcelable.Creator<IsolateCuntaoOrgModel> CREATOR =
            new Parcelable.Creator<IsolateCuntaoOrgModel>() {
                @Override
                public IsolateCuntaoOrgModel createFromParcel(Parcel source) {
                    return new IsolateCuntaoOrgModel(source);
                }

                @Override
                public IsolateCuntaoOrgModel[] newArray(int size) {
                    return new IsolateCuntaoOrgModel[size];
                }
            };

    private String orgId;
    private String orgName;
    private String orgLevel;
    private String parentOrgId;

    private String fullIdPath;
    private String fullNamePath;

    public IsolateCuntaoOrgModel() {
    }

    /**
     * Copies through the source's getters, not its fields. For an ExxCuntaoOrgModel source, orgId
     * is therefore the last id-path segment, orgName is the already-substituted name, and orgLevel
     * comes from orgRangeType. Parent and child objects are not carried over.
     */
    public IsolateCuntaoOrgModel(@NonNull ICuntaoOrgModel orgModel) {
        this.orgId = orgModel.getOrgId();
        this.orgName = orgModel.getOrgName();
        this.orgLevel = orgModel.getOrgLevel();
        this.parentOrgId = orgModel.getParentOrgId();

        this.fullIdPath = orgModel.getFullIdPath();
        this.fullNamePath = orgModel.getFullNamePath();
    }

    @Nullable
    @Override
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Nullable
    @Override
    public String getOrgName() {
        // The same "总部" to "全国" substitution as ExxCuntaoOrgModel, applied to the stored name. It
        // matters when the name was set directly or came from a Parcel.
        if ("总部".equals(orgName)) {
            return "全国";
        } else {
            return orgName;
        }
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Nullable
    @Override
    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    @Nullable
    @Override
    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    @Nullable
    @Override
    public String getFullIdPath() {
        return fullIdPath;
    }

    public void setFullIdPath(String fullIdPath) {
        this.fullIdPath = fullIdPath;
    }

    @Nullable
    @Override
    public String getFullNamePath() {
        return fullNamePath;
    }

    public void setFullNamePath(String fullNamePath) {
        this.fullNamePath = fullNamePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads the six strings back in this exact order. Nulls
        // survive the round trip.
        dest.writeString(orgId);
        dest.writeString(orgName);
        dest.writeString(orgLevel);
        dest.writeString(parentOrgId);
        dest.writeString(fullIdPath);
        dest.writeString(fullNamePath);
    }

    protected IsolateCuntaoOrgModel(Parcel in) {
        orgId = in.readString();
        orgName = in.readString();
        orgLevel = in.readString();
        parentOrgId = in.readString();
        fullIdPath = in.readString();
        fullNamePath = in.readString();
    }

    @Nullable
    @Override
    public List<? extends ICuntaoOrgModel> getChildrenEx() {
        // This model never exposes children, and setChildrenEx discards its argument, so tree code
        // that walks getChildrenEx stops at this node.
        return null;
    }

    @Override
    public void setChildrenEx(List<? extends ICuntaoOrgModel> childrenEx) {
        // do nothing
    }

    @Nullable
    @Override
    public ICuntaoOrgModel getParentEx() {
        return null;
    }

    @Override
    public void setParentEx(@NonNull ICuntaoOrgModel parent) {
        // do nothing
    }

    @Override
    public int hashCode() {
        // An empty or null orgId falls back to the identity hash, which matches equals, where such
        // an instance is equal only to itself.
        if (TextUtils.isEmpty(orgId)) {
            return super.hashCode();
        } else {
            return orgId.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof IsolateCuntaoOrgModel) {
            IsolateCuntaoOrgModel another = (IsolateCuntaoOrgModel) obj;
            // An empty orgId never matches, so two copies that both lack an id stay distinct. Two
            // copies with the same orgId are equal even if their names or paths differ.
            return !TextUtils.isEmpty(orgId) && orgId.equals(another.orgId);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[IsolateCuntao] orgId = %s, orgName = %s, orgLevel = %s", orgId,
                orgName, orgLevel);
    }
}
