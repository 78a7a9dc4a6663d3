package com.taobao.cun.bundle.account.crm.model;

import android.os.Parcelable;

import java.util.List;

/**
 * An organisation node of the CRM tree: its ids, names and paths, and its parent and children. Written
 * from its implementations (ExCuntaoOrgModel, ExxCuntaoOrgModel, IsolateCuntaoOrgModel); parcelable, since
 * SelectedCuntaoOrgModel writes its two orgs with writeParcelable.
 */
public interface ICuntaoOrgModel extends Parcelable {
    String getOrgId();

    String getOrgName();

    String getOrgLevel();

    String getParentOrgId();

    String getFullIdPath();

    String getFullNamePath();

    /**
     * The wildcard lets each implementation return a list of its own node type.
     */
    List<? extends ICuntaoOrgModel> getChildrenEx();

    void setChildrenEx(List<? extends ICuntaoOrgModel> childrenEx);

    ICuntaoOrgModel getParentEx();

    void setParentEx(ICuntaoOrgModel parent);
}
