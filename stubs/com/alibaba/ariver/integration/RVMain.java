// Stand-in for the kernel's entry (com.alibaba.ariver.integration.RVMain); only what the app calls.
package com.alibaba.ariver.integration;

import android.support.v4.app.Fragment;

public class RVMain {

    /** Receives the mini program's container fragment once it is made. */
    public interface a {
        void a(Fragment fragment);
    }
}
