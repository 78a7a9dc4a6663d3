// Stand-in for the Ultron data model's component: the tree shows no validation rules, so it keeps the
// status and result it is given (valid by default).
package com.taobao.android.ultron.datamodel.imp;

import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;

public class DMComponent implements IDMComponent {
    int status;
    ValidateResult result = new ValidateResult();

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public ValidateResult validate() {
        return result;
    }
}
