// Stand-in for the login SDK's account-binding callback.
package com.ali.user.mobile.common.api;

import android.os.Bundle;

public interface OnBindCaller {
    void onBindSuccess(Bundle bundle);

    void onBindError(Bundle bundle);
}
