package com.alibaba.triver.kit.api.widget.action;

/** A title action that takes the title slot again once the title's text and image are both hidden. */
public interface IAlternateTitleAction {
}
