/*
 * Pairs a selected organisation with the top-level organisation of its area, and carries both
 * across Parcel boundaries. Both references are final, set once by the public constructor or by
 * unparcelling.
 */
package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Locale;

/**
 * 选中的村淘组织
 */
public class SelectedCuntaoOrgModel implements Parcelable {
    public static final Creator<SelectedCuntaoOrgModel> CREATOR
            = new Creator<SelectedCuntaoOrgModel>() {
        @Override
        public SelectedCuntaoOrgModel createFromParcel(Parcel source) {
            return new SelectedCuntaoOrgModel(source);
        }

        @Override
        public SelectedCuntaoOrgModel[] newArray(int size) {
            return new SelectedCuntaoOrgModel[size];
        }
    };
    /**
     * 被选中区域所属的最顶级组织
     */
    @NonNull
    private final ICuntaoOrgModel topCuntaoOrg;
    /**
     * 被选中的组织
     */
    @NonNull
    private final ICuntaoOrgModel cuntaoOrg;

    public SelectedCuntaoOrgModel(@NonNull ICuntaoOrgModel topCuntaoOrg,
                                  @NonNull ICuntaoOrgModel cuntaoOrg) {
        this.topCuntaoOrg = topCuntaoOrg;
        this.cuntaoOrg = cuntaoOrg;
    }

    @NonNull
    public ICuntaoOrgModel getTopCuntaoOrg() {
        return topCuntaoOrg;
    }

    @NonNull
    public ICuntaoOrgModel getCuntaoOrg() {
        return cuntaoOrg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's concrete class along with its data, so either
        // ICuntaoOrgModel implementation is restored as itself. An ExxCuntaoOrgModel brings its
        // entire childrenOrg subtree with it.
        dest.writeParcelable(topCuntaoOrg, flags);
        dest.writeParcelable(cuntaoOrg, flags);
    }

    private SelectedCuntaoOrgModel(Parcel in) {
        // The two values are read in the same order they were written, using this class's loader
        // to resolve the recorded model classes.
        ClassLoader classLoader = this.getClass().getClassLoader();
        this.topCuntaoOrg = in.readParcelable(classLoader);
        this.cuntaoOrg = in.readParcelable(classLoader);
    }

    @Override
    public String toString() {
        // Reports only the two orgIds, so for tree nodes these are the last segments of their id
        // paths.
        return String.format(Locale.getDefault(), "[SelectedCuntaoOrg] topOrgId = %s, orgId = %s",
                topCuntaoOrg.getOrgId(), cuntaoOrg.getOrgId());
    }
}
