// Stand-in for the mini-program container of the main process (com.alibaba.triver.container.TriverMainActivity).
package com.alibaba.triver.container;

import com.alibaba.triver.TriverActivity;

public class TriverMainActivity extends TriverActivity {
}
