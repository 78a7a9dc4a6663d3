// Stand-in for the mini-program kernel (com.alibaba.ariver.remoterpc.IRpcCaller); only what the app calls.
package com.alibaba.ariver.remoterpc;

public interface IRpcCaller {
}
