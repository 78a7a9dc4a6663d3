/*
 * Confirms a receiver mobile number typed into a dialog. It validates the text, and only when it
 * passes does it dismiss the dialog, store the number in the express data and show the notice view
 * bound to that data.
 */
package com.taobao.cun.service.qrcode.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;
import com.taobao.cun.util.StringUtils;

public class ReceiverMobileConfirmListener implements View.OnClickListener {

    public final ExpressNoticeView noticeView;
    public final EditText mobileInput;
    public final CunCommonDialog dialog;
    public final ExpressQueryResponse.ExpressQueryData expressData;

    public ReceiverMobileConfirmListener(ExpressNoticeView noticeView, EditText mobileInput, CunCommonDialog dialog, ExpressQueryResponse.ExpressQueryData expressData) {
        this.noticeView = noticeView;
        this.mobileInput = mobileInput;
        this.dialog = dialog;
        this.expressData = expressData;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: empty input gets one toast and any length other than 11 characters
        // gets another, and in both cases the dialog stays open. Only the length is checked, so
        // any 11-character text passes.
        if (StringUtils.isEmpty(mobileInput.getText().toString())) {
            Toast.makeText(noticeView.getContext(), "请先输入手机号", Toast.LENGTH_SHORT).show();
        } else if (mobileInput.getText().toString().length() != 11) {
            Toast.makeText(noticeView.getContext(), "输入手机号位数有误", Toast.LENGTH_SHORT).show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The number is stored before bindData so the bound view receives it.
            expressData.setReceiverMobile(mobileInput.getText().toString());

            noticeView.show();
            noticeView.bindData(expressData);
        }
    }

}
