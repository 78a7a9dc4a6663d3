package com.taobao.cun.bundle.ann.model.ann;

import java.io.Serializable;

/**
 * One comment in an AnnCommentsModel page.
 */
public class AnnCommentModel implements Serializable {
}
