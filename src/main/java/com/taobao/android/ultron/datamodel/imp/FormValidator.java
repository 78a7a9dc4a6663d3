/*
 * Checks a page's form by asking each component of the DataModel to validate itself, returning the
 * first failing result after reporting it to UmbrellaTracker with the page id and error code. When
 * no checked component fails, it returns a newly constructed ValidateResult.
 */
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

public class FormValidator {

    private DataModel model;

    public FormValidator(DataModel model) {
        this.model = model;
    }

    public ValidateResult validate() {
        Map<String, DMComponent> schameComponents = model.getComponents();
        if (schameComponents != null && schameComponents.size() > 0) {
            for (IDMComponent idmComponent : schameComponents.values()) {
                // Components whose status is 0 are skipped and never validated.
                if (idmComponent.getStatus() == 0) {
                    continue;
                }
                ValidateResult errorResult = idmComponent.validate();
                // A null result counts as passing, the same as a valid one.
                if (errorResult != null && !errorResult.isValid()) {
                    //有错误，立刻返回
                    UmbrellaTracker.commitFailureStability("formValidationFailed", "ValidateModule",
                            "1.0", model.getPageId(), null, null, "errorcode", errorResult.getErrorCode());
                    return errorResult;
                }
            }
        }
        return new ValidateResult();
    }
}
