// Stand-in for the Ultron data model's component: its status (0: hidden) and its validation.
package com.taobao.android.ultron.common.model;

import com.taobao.android.ultron.common.ValidateResult;

public interface IDMComponent {
    int getStatus();

    ValidateResult validate();
}
