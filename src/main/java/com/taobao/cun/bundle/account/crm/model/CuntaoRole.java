/*
 * Holds a role and its tag list, passed between components as a Parcelable or Serializable. The
 * tag list is parceled behind a 1 or 0 flag, so a null list comes back null rather than empty.
 * checkBelongRoleGroup fills a set of tag strings from the list the first time it finds the set
 * empty and answers from that set afterwards; a later setTags call does not refresh a set that is
 * already filled.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CuntaoRole implements Parcelable, Serializable {
    private String id;
    private String appId;
    private String roleName;
    private String roleDesc;
    private String permissions;
    private List<CuntaoRoleTag> tags;
    /**
     * 标签map，辅助检查，业务无关
     */
    private final Set<String> tagMap = new HashSet<String>();

    public CuntaoRole() {}

    private CuntaoRole(Parcel in) {
        this.id = in.readString();
        this.appId = in.readString();
        this.roleName = in.readString();
        this.roleDesc = in.readString();
        this.permissions = in.readString();
        // 1 means a typed list of CuntaoRoleTag follows; this must mirror the flag written in
        // writeToParcel.
        if (in.readInt() == 1) {
            tags = new ArrayList<CuntaoRoleTag>();
            in.readTypedList(tags, CuntaoRoleTag.CREATOR);
        } else {
            tags = null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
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

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public List<CuntaoRoleTag> getTags() {
        return tags;
    }

    public void setTags(List<CuntaoRoleTag> tags) {
        this.tags = tags;
    }

    /**
     * 检查是否属于指定业务的角色组。
     * （如果其中包含“china”标签，则支持全业务）
     */
    public boolean checkBelongRoleGroup(String superTag, String tag) {
        // With a null or empty tag list the set stays empty and the check below returns false.
        if (tagMap.size() == 0 && tags != null && tags.size() > 0) {
            for (CuntaoRoleTag t : tags) {
                tagMap.add(t.getTag());
            }
        }
        // Example: tags {"A","china"} with superTag "A" and tag "B" give true through "china";
        // tags {"B"} give false because "A" is missing.
        return tagMap.contains(superTag) && (tagMap.contains("china") || tagMap.contains(tag));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.appId);
        out.writeString(this.roleName);
        out.writeString(this.roleDesc);
        out.writeString(this.permissions);
        // The 0 or 1 flag lets the reader tell a null list from an empty one.
        if (tags == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeTypedList(tags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A null list prints as "null" rather than throwing.
        return String.format(Locale.getDefault(), "[CuntaoRole] roleName = %s, roleDesc = %s, tags = {%s}",
                this.roleName, this.roleDesc, tags == null ? "null" : tags.toString()
        );
    }

    public static final Parcelable.Creator<CuntaoRole> CREATOR =
        new Parcelable.Creator<CuntaoRole>() {

            @Override
            public CuntaoRole createFromParcel(Parcel in) {
                return createRole(in);
            }

            @Override
            public CuntaoRole[] newArray(int size) {
                return createRoles(size);
            }

            public CuntaoRole createRole(Parcel in) {
                return new CuntaoRole(in);
            }
            public CuntaoRole[] createRoles(int size) {
                return new CuntaoRole[size];
            }
        };
}
