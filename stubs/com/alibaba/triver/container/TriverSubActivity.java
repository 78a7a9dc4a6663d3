// Stand-in for the mini-program container of a sub process (com.alibaba.triver.container.TriverSubActivity)
// and its five process slots.
package com.alibaba.triver.container;

import android.app.Activity;

import com.alibaba.triver.TriverActivity;

public class TriverSubActivity extends TriverActivity {

    /** The container class used when the app loading page is hidden; the same class here. */
    public static Class<? extends Activity> getTransClass(Class<? extends Activity> clazz) {
        return clazz;
    }

    /** The container slot that may run as its own task. */
    public static class TriverSubActivityX extends TriverSubActivity {
    }

    public static class TriverSubActivity1 extends TriverSubActivity {
    }

    public static class TriverSubActivity2 extends TriverSubActivity {
    }

    public static class TriverSubActivity3 extends TriverSubActivity {
    }

    public static class TriverSubActivity4 extends TriverSubActivity {
    }

    public static class TriverSubActivity5 extends TriverSubActivity {
    }
}
