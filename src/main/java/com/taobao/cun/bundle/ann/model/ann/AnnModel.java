package com.taobao.cun.bundle.ann.model.ann;

import java.io.Serializable;

/**
 * One announcement in an AnnListModel page.
 */
public class AnnModel implements Serializable {
}
