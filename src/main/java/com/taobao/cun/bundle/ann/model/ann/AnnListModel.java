/*
 * Holds a paged announcement list and its total size, and checks that the two agree before the
 * list is used. Both the string setter for the total and checkLegal can change state: one parses
 * the total, the other may fill in an empty list.
 */
package com.taobao.cun.bundle.ann.model.ann;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class AnnListModel implements Serializable {

    private int totalSize;
    private List<AnnModel> annModels;

    public AnnListModel() {
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * On unparsable or null input the exception is logged and the previous totalSize is kept; it
     * is not reset to 0.
     */
    public void setTotalSize(String totalSizeString) {
        try {
            this.totalSize = Integer.parseInt(totalSizeString);
        } catch (NumberFormatException e) {
            Logger.logException(e);
        }
    }

    public List<AnnModel> getAnnModels() {
        return annModels;
    }

    public void setAnnModels(List<AnnModel> annModels) {
        this.annModels = annModels;
    }

    /**
     * 检查合法性, 约定: 总数大于0时列表数据不能为空
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean checkLegal() {
        // A positive total needs at least one item. A total of 0 with a null list is normalized to
        // an empty list so callers can iterate it. A negative total passes with the list left
        // untouched.
        if (totalSize > 0) {
            if (annModels == null || annModels.size() <= 0) {
                return false;
            }
        } else if (totalSize == 0) {
            if (annModels == null) {
                annModels = new ArrayList<>();
            }
        }

        return true;
    }

}
