package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a CuntaoRole; CuntaoRole.checkBelongRoleGroup matches role groups by these tag names. Written
 * from CuntaoRole, which parcels its tags as a typed list.
 */
public class CuntaoRoleTag implements Parcelable {
    private String tag;

    public CuntaoRoleTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null tag is written and read back as null.
        out.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return tag;
    }

    public static final Parcelable.Creator<CuntaoRoleTag> CREATOR = new Parcelable.Creator<CuntaoRoleTag>() {
        @Override
        public CuntaoRoleTag createFromParcel(Parcel in) {
            // Reads the one string writeToParcel wrote; the two must keep the same fields in the
            // same order.
            return new CuntaoRoleTag(in.readString());
        }

        @Override
        public CuntaoRoleTag[] newArray(int size) {
            return new CuntaoRoleTag[size];
        }
    };
}
