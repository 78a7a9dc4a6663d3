/*
 * Holds one page of announcement comments together with up-vote, down-vote and comment counts, the
 * current operator's vote type and the comment items. Each count can be set from an int or from a
 * string; the string setters go through parseInteger, so a missing or malformed number ends up as
 * 0 instead of throwing.
 */
package com.taobao.cun.bundle.ann.model.ann;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.Logger;

/**
 * 村态(公告)评论列表model
 */
public class AnnCommentsModel implements Serializable {

    private int page;
    private int upVoteCnt;
    private int downVoteCnt;
    private int commentCnt;
    private String operatorVoteType;
    private List<AnnCommentModel> items;

    public AnnCommentsModel() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage(@Nullable String page) {
        this.page = parseInteger(page);
    }

    public int getUpVoteCnt() {
        return upVoteCnt;
    }

    public void setUpVoteCnt(int upVoteCnt) {
        this.upVoteCnt = upVoteCnt;
    }

    /**
     * Example: "7" stores 7, while null, "" or "7a" all store 0.
     */
    public void setUpVoteCnt(@Nullable String upVoteCnt) {
        this.upVoteCnt = parseInteger(upVoteCnt);
    }

    public int getDownVoteCnt() {
        return downVoteCnt;
    }

    public void setDownVoteCnt(int downVoteCnt) {
        this.downVoteCnt = downVoteCnt;
    }

    public void setDownVoteCnt(@Nullable String downVoteCnt) {
        this.downVoteCnt = parseInteger(downVoteCnt);
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setCommentCnt(@Nullable String commentCnt) {
        this.commentCnt = parseInteger(commentCnt);
    }

    public String getOperatorVoteType() {
        return operatorVoteType;
    }

    public void setOperatorVoteType(String operatorVoteType) {
        this.operatorVoteType = operatorVoteType;
    }

    public List<AnnCommentModel> getItems() {
        return items;
    }

    public void setItems(List<AnnCommentModel> items) {
        this.items = items;
    }

    /**
     * Returns 0 for null or empty input without logging; for text that is not a base-10 int, such
     * as "12a" or "3000000000", the exception is logged and 0 is returned, so a bad value cannot
     * be told apart from a real zero.
     */
    private static int parseInteger(@Nullable String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Logger.logException(e);
            }
        }
        return 0;
    }
}
