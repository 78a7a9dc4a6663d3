package com.alibaba.triver.kit.api.widget.action;

/** A tag line shown under the title. */
public interface TagAction {
    /**
     * The tag here is the line's text, not a View tag.
     */
    void setTag(String tag);
}
