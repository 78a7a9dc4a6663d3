// Stand-in for the user-tracking analytics SDK's request signer.
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
