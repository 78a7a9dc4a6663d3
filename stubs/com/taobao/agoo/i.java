// Stand-in for the agoo push SDK's result callback type (com.taobao.agoo.i); callers pass null.
package com.taobao.agoo;

public abstract class i {
}
