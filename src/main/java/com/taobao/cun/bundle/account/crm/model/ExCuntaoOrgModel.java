/*
 * Models one node of an organization tree: each node holds its children list and a transient
 * parent link that is rebuilt, not stored, whenever the node is read back from a Parcel or from
 * Java serialization. Custom writeObject and readObject replace default serialization: seven
 * strings are written as UTF with nulls turned into empty strings, then a boolean and the child
 * list, and reading points each child's parent at this node. The Ex accessors let a caller overlay
 * another ICuntaoOrgModel parent or child list, falling back to the stored tree when unset.
 * Equality and hashing use orgId only.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.taobao.cun.util.StringUtils;

/**
 * 组织树形结构节点
 */
public class ExCuntaoOrgModel implements Parcelable, ICuntaoOrgModel, Serializable {
    /**
     * 节点标识号id
     */
    private String id;

    /**
     * 根节点到该节点的路径Id
     */
    private String fullBizIdPath;
    /**
     * 根节点到该节点的路径orgName
     */
    private String fullNamePath;

    /**
     * 节点id
     */
    private String orgId;

    /**
     * 节点名称
     */
    @Nullable
    private String orgName;

    /**
     * 节点层级
     */
    private String orgLevel;

    /**
     * 父节点id
     */
    private String parentOrgId;

    /**
     * 父节点
     */
    @Nullable
    private transient ExCuntaoOrgModel parent;

    /**
     * 子节点列表
     */
    private List<ExCuntaoOrgModel> children;


    public ExCuntaoOrgModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullBizIdPath() {
        return fullBizIdPath;
    }

    public void setFullBizIdPath(String fullBizIdPath) {
        this.fullBizIdPath = fullBizIdPath;
    }

    @Override
    @Nullable
    public String getFullNamePath() {
        return fullNamePath;
    }

    public void setFullNamePath(String fullNamePath) {
        this.fullNamePath = fullNamePath;
    }

    @Override
    @Nullable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    @Nullable
    public String getOrgName() {
        // When orgName is empty, the name is taken from the last segment of fullNamePath and
        // cached. Example: "总部/浙江/杭州" gives "杭州"; "/" splits into an empty array and gives "".
        if (TextUtils.isEmpty(orgName)) {
            if (TextUtils.isEmpty(fullNamePath)) return "";
            String[] names = fullNamePath.split("/");
            if (names.length > 0) {
                // Caching into the field means later calls, writeToParcel and writeObject see the
                // derived name; "总部" is stored as is and only shown as "全国".
                orgName = names[names.length - 1];
                return "总部".equals(orgName) ? "全国" : orgName;
            }
            return "";
        }
        return "总部".equals(orgName) ? "全国" : orgName;
    }

    public void setOrgName(@Nullable String orgName) {
        this.orgName = orgName;
    }

    @Override
    @Nullable
    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    @Override
    @Nullable
    public String getParentOrgId() {
        // With an empty parentOrgId, a node whose orgId is "1" reports itself as its parent; any
        // other node returns "".
        return !TextUtils.isEmpty(parentOrgId) ? parentOrgId
            : "1".equals(orgId) ? orgId : "";
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    @Nullable
    public ExCuntaoOrgModel getParent() {
        return parent;
    }

    public void setParent( @NonNull ExCuntaoOrgModel parent) {
        this.parent = parent;
    }

    @Nullable
    public List<ExCuntaoOrgModel> getChildren() {
        return children;
    }

    public int getChildrenSize() {
        // A null list counts as zero children.
        return children == null ? 0 : children.size();
    }

    public void setChildren(List<ExCuntaoOrgModel> children) {
        this.children = children;
    }

    @Override
    @Nullable
    public String getFullIdPath() {
        // Returns fullBizIdPath; there is no separate full id field.
        return this.fullBizIdPath;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // writeUTF does not accept null, so each null field is written as "" and comes back as ""
        // rather than null.
        out.writeUTF(StringUtils.nullToEmpty(this.id));
        out.writeUTF(StringUtils.nullToEmpty(this.fullBizIdPath));
        out.writeUTF(StringUtils.nullToEmpty(this.fullNamePath));
        out.writeUTF(StringUtils.nullToEmpty(this.orgId));
        out.writeUTF(StringUtils.nullToEmpty(this.orgName));
        out.writeUTF(StringUtils.nullToEmpty(this.orgLevel));
        out.writeUTF(StringUtils.nullToEmpty(this.parentOrgId));
        //inChildren
        if (this.children == null) {
            // The flag lets readObject tell a null child list from a present one.
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            // Each child goes through this same writeObject; parent is transient and not written,
            // so no back-reference cycle is serialized.
            out.writeObject(children);
        }
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The reads must match writeObject in count and order.
        this.id = in.readUTF();
        this.fullBizIdPath = in.readUTF();
        this.fullNamePath = in.readUTF();
        this.orgId = in.readUTF();
        this.orgName = in.readUTF();
        this.orgLevel = in.readUTF();
        this.parentOrgId = in.readUTF();
        //inChildren
        if (in.readBoolean()) {
            this.children = (List<ExCuntaoOrgModel>) in.readObject();
            if (this.children == null) {
                // A true flag followed by a null list is treated as corrupt input.
                throw new IOException("deserialize fail, the children is null");
            }
            for (ExCuntaoOrgModel model : children) {
                // Restores the transient parent links that serialization dropped.
                model.setParent(this);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.id);
        out.writeString(this.fullBizIdPath);
        out.writeString(this.fullNamePath);
        out.writeString(this.orgId);
        out.writeString(this.orgName);
        out.writeString(this.orgLevel);
        out.writeString(this.parentOrgId);
        //inChildren
        if (this.children == null) {
            // Unlike writeObject, Parcel strings keep null, and children use a 0 or 1 flag.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeTypedList(children);
        }
    }
    private ExCuntaoOrgModel(Parcel in) {
        this.id = in.readString();
        this.fullBizIdPath = in.readString();
        this.fullNamePath = in.readString();
        this.orgId = in.readString();
        this.orgName = in.readString();
        this.orgLevel = in.readString();
        this.parentOrgId = in.readString();
        if (in.readInt() == 1) {
            this.children = new ArrayList<ExCuntaoOrgModel>();
            // Children are rebuilt through CREATOR recursively, so each subtree gets its own
            // parent links below.
            in.readTypedList(children, CREATOR);
            for (ExCuntaoOrgModel model : children) {
                model.setParent(this);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Null and empty orgId both hash to 0.
        if (TextUtils.isEmpty(orgId)) {
            return 0;
        }
        return orgId.hashCode();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) return false;
        if (this == rhs) { // 地址相等
            return true;
        }
        boolean isEquals = false;
        if (rhs instanceof ExCuntaoOrgModel) { // 类型判断
            ExCuntaoOrgModel model = (ExCuntaoOrgModel) rhs;
            // Only orgId decides equality; name, level and children are ignored.
            isEquals = StringUtils.isEqual(orgId, model.orgId);
        }
        return isEquals;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[ExCuntaoOrg] orgId = %s, orgName = %s, orgLevel = %s",
                        this.orgId, this.orgName, this.orgLevel);
    }

    public static final Creator<ExCuntaoOrgModel> CREATOR =
        new Creator<ExCuntaoOrgModel>() {
            @Override
            public ExCuntaoOrgModel createFromParcel(Parcel in) {
                return createOrg(in);
            }

            @Override
            public ExCuntaoOrgModel[] newArray(int size) {
                return createOrgs(size);
            }

            public ExCuntaoOrgModel createOrg(Parcel in) {
                return new ExCuntaoOrgModel(in);
            }
            public ExCuntaoOrgModel[] createOrgs(int size) {
                return new ExCuntaoOrgModel[size];
            }
        };

    /**
     * Overlay fields are transient and not parceled either, so they are lost after any round trip.
     */
    private transient List<? extends ICuntaoOrgModel> childrenEx;
    @Nullable
    private transient ICuntaoOrgModel parentEx;

    @Nullable
    @Override
    public ICuntaoOrgModel getParentEx() {
        // Falls back to the stored parent when no overlay parent has been set.
        return parentEx != null ? parentEx : getParent();
    }

    @Override
    public void setParentEx(@NonNull ICuntaoOrgModel parent) {
        this.parentEx = parent;
    }

    @Nullable
    @Override
    public List<? extends ICuntaoOrgModel> getChildrenEx() {
        // A non-null overlay wins even when empty, hiding the stored children.
        return childrenEx != null ? childrenEx : children;
    }

    @Override
    public void setChildrenEx(List<? extends ICuntaoOrgModel> childrenEx) {
        this.childrenEx = childrenEx;
    }
}
