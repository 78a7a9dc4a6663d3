/*
 * Models one node of an organisation tree. The node stores its full id and name paths, two flags,
 * and a list of child nodes, and derives its own id and name from the last segment of each path.
 * It survives both Java serialization and Android Parcel transport, and each format rebuilds the
 * child-to-parent links, which are not written. Equality and hashing depend only on the full id
 * path. An externally attached parent or child list, set through the ICuntaoOrgModel setters,
 * takes precedence over the node's own tree links when read.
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

public class ExxCuntaoOrgModel implements Parcelable, ICuntaoOrgModel, Serializable {
    public static final Creator<ExxCuntaoOrgModel> CREATOR
            = new Creator<ExxCuntaoOrgModel>() {
        @Override
        public ExxCuntaoOrgModel createFromParcel(Parcel source) {
            return new ExxCuntaoOrgModel(source);
        }

        @Override
        public ExxCuntaoOrgModel[] newArray(int size) {
            return new ExxCuntaoOrgModel[size];
        }
    };

    private String deptPro;
    private String orgRangeType;
    private String fullNamePath;
    private String fullIdPath;
    private boolean isLeaf;
    private String orderPro;
    private String parentId;
    private boolean isShow;
    private String orgType;
    /**
     * The node's own subtree. It is the only relationship written by writeObject and
     * writeToParcel, and it is what getChildrenEx falls back to.
     */
    private List<ExxCuntaoOrgModel> childrenOrg;

    /**
     * 非序列化对象
     */
    @Nullable
    private transient ExxCuntaoOrgModel parentOrg;
    /**
     * Set only through setChildrenEx. When non-null it hides childrenOrg from getChildrenEx, but
     * not from getChildren. Being transient, it is lost on every round trip.
     */
    private transient List<? extends ICuntaoOrgModel> childrenEx;
    @Nullable
    private transient ICuntaoOrgModel parentEx;

    public ExxCuntaoOrgModel() {
    }

    public String getDeptPro() {
        return deptPro;
    }

    public void setDeptPro(String deptPro) {
        this.deptPro = deptPro;
    }

    public String getOrgRangeType() {
        return orgRangeType;
    }

    public void setOrgRangeType(String orgRangeType) {
        this.orgRangeType = orgRangeType;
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
    public String getFullIdPath() {
        return fullIdPath;
    }

    public void setFullIdPath(String fullIdPath) {
        this.fullIdPath = fullIdPath;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public void setLeaf(boolean leaf) {
        isLeaf = leaf;
    }

    /**
     * Only "y" in any case sets true; "n", an empty string, null or anything else gives false.
     * setShow(String) follows the same rule.
     */
    public void setLeaf(String leaf) {
        isLeaf = "y".equalsIgnoreCase(leaf);
    }

    public String getOrderPro() {
        return orderPro;
    }

    public void setOrderPro(String orderPro) {
        this.orderPro = orderPro;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShow(String show) {
        isShow = "y".equalsIgnoreCase(show);
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    @Nullable
    public ExxCuntaoOrgModel getParentOrg() {
        return parentOrg;
    }

    /**
     * 严格限制parent 为 EXX 的 orgModel
     */
    public void setParentOrg(@Nullable ExxCuntaoOrgModel parentOrg) {
        this.parentOrg = parentOrg;
    }

    public List<ExxCuntaoOrgModel> getChildrenOrg() {
        return childrenOrg;
    }

    public void setChildrenOrg(List<ExxCuntaoOrgModel> childrenOrg) {
        this.childrenOrg = childrenOrg;
    }

    @Override
    @Nullable
    public String getOrgId() {
        if (!TextUtils.isEmpty(fullIdPath)) {
            String[] pathIds = fullIdPath.split("/");
            if (pathIds.length > 0) {
                return pathIds[pathIds.length - 1];
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getOrgName() {
        if (!TextUtils.isEmpty(fullNamePath)) {
            String[] pathNames = fullNamePath.split("/");
            if (pathNames.length > 0) {
                String name = pathNames[pathNames.length - 1];
                if ("总部".equals(name)) {
                    return "全国";
                } else {
                    return name;
                }
            }
        }
        return null;
    }

    @Override
    @Nullable
    public String getOrgLevel() {
        return orgRangeType;
    }

    @Override
    @Nullable
    public String getParentOrgId() {
        return parentId;
    }

    @Nullable
    @Override
    public ICuntaoOrgModel getParentEx() {
        if (parentEx != null) {
            return parentEx;
        } else {
            return parentOrg;
        }
    }

    @Override
    public void setParentEx(@NonNull ICuntaoOrgModel parent) {
        this.parentEx = parent;
    }

    @Nullable
    @Override
    public List<? extends ICuntaoOrgModel> getChildrenEx() {
        if (childrenEx != null) {
            return childrenEx;
        } else {
            return childrenOrg;
        }
    }

    @Override
    public void setChildrenEx(List<? extends ICuntaoOrgModel> childrenEx) {
        this.childrenEx = childrenEx;
    }

    /**
     * 只返回 childrenOrg，不考虑 childrenEx
     *
     * @return 下级列表
     * @see #getChildrenEx()
     */
    @Nullable
    public List<? extends ICuntaoOrgModel> getChildren() {
        return this.childrenOrg;
    }

    /**
     * The default field writer is never called, so this method alone defines the stream layout,
     * and readObject must read the same fields in the same order. writeUTF rejects null, so each
     * string passes through StringUtils.nullToEmpty first, and readObject cannot tell a null field
     * from what that call wrote. writeUTF also fails for a string whose encoded form exceeds 65535
     * bytes.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeUTF(StringUtils.nullToEmpty(deptPro));
        out.writeUTF(StringUtils.nullToEmpty(orgRangeType));
        out.writeUTF(StringUtils.nullToEmpty(fullNamePath));
        out.writeUTF(StringUtils.nullToEmpty(fullIdPath));
        out.writeBoolean(isLeaf);
        out.writeUTF(StringUtils.nullToEmpty(orderPro));
        out.writeUTF(StringUtils.nullToEmpty(parentId));
        out.writeBoolean(isShow);
        out.writeUTF(StringUtils.nullToEmpty(orgType));
        // A leading boolean records whether a list follows. This lets a null childrenOrg come back
        // as null rather than as an empty list.
        if (childrenOrg == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            out.writeObject(childrenOrg);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        deptPro = in.readUTF();
        orgRangeType = in.readUTF();
        fullNamePath = in.readUTF();
        fullIdPath = in.readUTF();
        isLeaf = in.readBoolean();
        orderPro = in.readUTF();
        parentId = in.readUTF();
        isShow = in.readBoolean();
        orgType = in.readUTF();
        if (in.readBoolean()) {
            // Each child's own readObject has already run during this call. Pointing each child's
            // parentOrg at this node rebuilds the transient upward links level by level, while the
            // root's parentOrg stays null.
            childrenOrg = (List<ExxCuntaoOrgModel>) in.readObject();
            if (childrenOrg != null) {
                for (ExxCuntaoOrgModel child : childrenOrg) {
                    //传递parentOrg非对外的属性
                    child.setParentOrg(this);
                }
            } else {
                throw new IOException("deserialize fail, the children is null");
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unlike the Serializable path, null strings survive a
        // Parcel round trip as null. The private Parcel constructor reads the fields back in
        // exactly this order.
        dest.writeString(deptPro);
        dest.writeString(orgRangeType);
        dest.writeString(fullNamePath);
        dest.writeString(fullIdPath);
        dest.writeInt(isLeaf ? 1 : 0);
        dest.writeString(orderPro);
        dest.writeString(parentId);
        dest.writeInt(isShow ? 1 : 0);
        dest.writeString(orgType);
        if (childrenOrg == null) {
            // 0 or 1 marks whether a child list follows, keeping null and empty lists distinct on
            // the reading side.
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeTypedList(childrenOrg);
        }
    }

    private ExxCuntaoOrgModel(Parcel in) {
        deptPro = in.readString();
        orgRangeType = in.readString();
        fullNamePath = in.readString();
        fullIdPath = in.readString();
        isLeaf = in.readInt() == 1;
        orderPro = in.readString();
        parentId = in.readString();
        isShow = in.readInt() == 1;
        orgType = in.readString();
        if (in.readInt() == 1) {
            childrenOrg = new ArrayList<>();
            // readTypedList builds each child through CREATOR, which re-enters this constructor,
            // so the whole subtree is rebuilt recursively before the loop below links the children
            // to this node.
            in.readTypedList(childrenOrg, CREATOR);
            for (ExxCuntaoOrgModel child : childrenOrg) {
                //传递parentOrg非对外的属性
                child.setParentOrg(this);
            }
        } else {
            this.childrenOrg = null;
        }
    }

    @Override
    public int hashCode() {
        // An empty or null fullIdPath hashes to a fixed value, so nodes that equals treats as
        // equal always share a hash.
        if (TextUtils.isEmpty(fullIdPath)) {
            return 0;
        } else {
            return fullIdPath.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Only the id path matters, so two nodes with the same fullIdPath but different names,
        // flags or children are equal. This keeps them interchangeable as set and map keys.
        if (obj instanceof ExxCuntaoOrgModel) {
            ExxCuntaoOrgModel other = (ExxCuntaoOrgModel) obj;
            // Two nodes with null fullIdPath compare equal here, and they share the fixed hash
            // used for empty paths.
            return StringUtils.isEqual(fullIdPath, other.fullIdPath);
        }
        return false;
    }

    @Override
    public String toString() {
        // Uses the derived getters, so the id and name shown are the last path segments, and the
        // level is orgRangeType.
        return String.format(Locale.getDefault(), "[ExxCuntaoOrg] orgId = %s, orgName = %s, orgLevel = %s", getOrgId(),
                getOrgName(), getOrgLevel());
    }
}
