/*
 * Pairs an organization with a role and an end time, parceled or serialized between components.
 * The end time is held twice, as the string endTime and as the long endTimeMs, and each setter
 * recomputes the other through TimeUtils so the two stay in step. Only the string is parceled; the
 * Parcel constructor parses it again to restore endTimeMs. Identity is the pair orgId and
 * roleName.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.TimeUtils;

public class ExCuntaoOrgRoleModel implements Parcelable, Serializable {

    @Nullable
    private String id;
    private String orgId;
    private String orgName;
    private String fullNamePath;
    private String roleName;
    private String roleDesc;

    /**
     * Stored as given; endTimeMs is derived from it by TimeUtils.parseTime.
     */
    private String endTime;
    private long endTimeMs;

    public ExCuntaoOrgRoleModel() {}

    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        // Only the display changes: "总部" reads as "全国", while the field, and so the Parcel, keeps
        // the raw value; any other value, null included, is returned as is.
        return "总部".equals(orgName) ? "全国" : orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getFullNamePath() {
        return fullNamePath;
    }

    public void setFullNamePath(String fullNamePath) {
        this.fullNamePath = fullNamePath;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        // Recomputes endTimeMs so both forms describe the same moment.
        this.endTimeMs = TimeUtils.parseTime(this.endTime);
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
        // Recomputes the string form from the new long value.
        this.endTime = TimeUtils.formatTime(this.endTimeMs);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.orgId);
        out.writeString(this.orgName);
        out.writeString(this.fullNamePath);
        out.writeString(this.roleName);
        out.writeString(this.roleDesc);
        // endTimeMs is not written; the reader derives it from this string.
        out.writeString(this.endTime);
    }

    private ExCuntaoOrgRoleModel(Parcel in) {
        this.id = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.fullNamePath = in.readString();
        this.roleName = in.readString();
        this.roleDesc = in.readString();
        this.endTime = in.readString();
        // Restores the long form the same way setEndTime does.
        this.endTimeMs = TimeUtils.parseTime(this.endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Null and empty values both contribute 0. The two hashes are combined with bitwise OR,
        // e.g. 5 | 3 = 7.
        int orgHash = TextUtils.isEmpty(orgId) ? 0 : orgId.hashCode();
        int roleHash = TextUtils.isEmpty(roleName) ? 0 : roleName.hashCode();
        return orgHash | roleHash;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) return false;
        if (rhs == this) {
            return true;
        }
        boolean isEquals = false;
        if (rhs instanceof ExCuntaoOrgRoleModel) { // 类型判断
            ExCuntaoOrgRoleModel model = (ExCuntaoOrgRoleModel) rhs;
            // Both orgId and roleName must match; the same role in another org is a different
            // model.
            isEquals = (StringUtils.isEqual(this.orgId,  model.orgId)) &&
                       (StringUtils.isEqual(this.roleName,  model.roleName));
        }
        return isEquals;
    }

    @Override
    public String toString() {
        // Prints roleDesc, not roleName, beside the org fields.
        return String.format(Locale.getDefault(),
            "[CuntaoOrgRole] orgId = %s, orgName = %s, roleDesc = %s",
            this.orgId, this.orgName, this.roleDesc);
    }

    public static final Creator<ExCuntaoOrgRoleModel> CREATOR =
        new Creator<ExCuntaoOrgRoleModel>() {
            @Override
            public ExCuntaoOrgRoleModel createFromParcel(Parcel in) {
                return createOrgRole(in);
            }

            @Override
            public ExCuntaoOrgRoleModel[] newArray(int size) {
                return createOrgRoles(size);
            }

            public ExCuntaoOrgRoleModel createOrgRole(Parcel in) {
                return new ExCuntaoOrgRoleModel(in);
            }

            public ExCuntaoOrgRoleModel[] createOrgRoles(int size) {
                return new ExCuntaoOrgRoleModel[size];
            }
        };

}
