// Stand-in for the ZCache core wrapper's error (com.taobao.zcachecorewrapper.model.Error): code 0 is
// success.
package com.taobao.zcachecorewrapper.model;

import java.io.Serializable;

public class Error implements Serializable {
    public int errCode;
    public String errMsg;
}
