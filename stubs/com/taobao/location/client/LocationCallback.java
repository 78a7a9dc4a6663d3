// Stand-in for the location SDK's one-shot callback: the fix, or null when none could be had.
package com.taobao.location.client;

import com.taobao.location.common.TBLocationDTO;

public interface LocationCallback {
    void onLocation(TBLocationDTO location);
}
