/*
 * Exposes alert, confirm and prompt as bridge calls that run on the UI thread. Each call checks
 * the page context and fills in default button labels. It then asks the DialogPoint or PromptPoint
 * extension bound to the page for a builder and gives it a param object holding the texts, colors
 * and listener objects that carry the bridge callback. The dialog is shown only when the builder
 * returns one, and the later reply to JS is sent by whichever listener fires.
 */
package com.alibaba.ariver.jsapi.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.dialog.CreateDialogParam;
import com.alibaba.ariver.app.api.point.dialog.CreatePromptParam;
import com.alibaba.ariver.app.api.point.dialog.DialogPoint;
import com.alibaba.ariver.app.api.point.dialog.PromptPoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

public class DialogBridgeExtension implements BridgeExtension {

    /**
     * Shows a one-button alert. Without a page context it answers UNKNOWN_ERROR at once; otherwise
     * AlertPositiveListener or AlertCancelListener sends an empty response.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void alert(@BindingNode(Page.class) Page page,
                      @BindingParam(name = "title")String title,
                      @BindingParam(name = "message")String message,
                      @BindingParam(name = "button")String button,
                      @BindingParam(name = "align")String align,
                      @BindingParam(name = "confirmColor")String confirmColor,
                      @BindingParam(name = "cancelColor")String cancelColor,
                      @BindingCallback BridgeCallback callback) {
        if (page.getPageContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // A null or empty button label falls back to the default confirm text.
        if (TextUtils.isEmpty(button)) {
            button = "确定";
        }
        DialogPoint builder = ExtensionPoint.as(DialogPoint.class).node(page).create();
        // The negative label is null and no negative listener is set, since an alert has a single
        // button.
        CreateDialogParam param = new CreateDialogParam(title, message, button, null, align);
        param.positiveTextColor = confirmColor;
        param.cancelColor = cancelColor;
        param.positiveListener = new AlertPositiveListener(this, callback);
        param.cancelListener = new AlertCancelListener(this, callback);
        // The activity comes from the page context checked above, and a null dialog is not shown.
        Dialog dialog = builder.createDialog(page.getPageContext().getActivity(), param);
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Shows a two-button dialog. It replies with ok true for the confirm button, and with ok false
     * for the cancel button or a dialog cancel.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void confirm(@BindingNode(Page.class) Page page,
                        @BindingParam(name = "title")String title,
                        @BindingParam(name = "message")String message,
                        @BindingParam(name = "okButton")String okButton,
                        @BindingParam(name = "cancelButton")String cancelButton,
                        @BindingParam(name = "align")String align,
                        @BindingParam(name = "confirmColor")String confirmColor,
                        @BindingParam(name = "cancelColor")String cancelColor,
                        @BindingCallback BridgeCallback callback) {
        if (page.getPageContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        // Each missing label gets its own default, so one side can be customised while the other
        // keeps the stock text.
        if (TextUtils.isEmpty(okButton)) {
            okButton = "确定";
        }
        if (TextUtils.isEmpty(cancelButton)) {
            cancelButton = "取消";
        }

        DialogPoint builder = ExtensionPoint.as(DialogPoint.class).node(page).create();
        CreateDialogParam param = new CreateDialogParam(title, message, okButton, cancelButton, align);
        param.positiveTextColor = confirmColor;
        param.cancelColor = cancelColor;
        // Each of the three listeners holds the same callback, and whichever fires sends the
        // single reply.
        param.positiveListener = new ConfirmPositiveListener(this, callback);
        param.negativeListener = new ConfirmNegativeListener(this, callback);
        param.cancelListener = new ConfirmCancelListener(this, callback);
        Dialog dialog = builder.createDialog(page.getPageContext().getActivity(), param);
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Works like confirm, but adds an input field. The confirm button replies with the typed text
     * as inputValue and ok true; the cancel button and a dialog cancel reply with an empty
     * inputValue and ok false.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void prompt(@BindingNode(Page.class) Page page,
                        @BindingParam(name = "title")String title,
                        @BindingParam(name = "message")String message,
                        @BindingParam(name = "okButton")String okButton,
                        @BindingParam(name = "cancelButton")String cancelButton,
                        @BindingParam(name = "placeholder")String placeHolder,
                        @BindingParam(name = "confirmColor")String confirmColor,
                        @BindingParam(name = "cancelColor")String cancelColor,
                        @BindingCallback BridgeCallback callback) {
        if (page.getPageContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        if (TextUtils.isEmpty(okButton)) {
            okButton = "确定";
        }
        if (TextUtils.isEmpty(cancelButton)) {
            cancelButton = "取消";
        }

        PromptPoint builder = ExtensionPoint.as(PromptPoint.class).node(page).create();
        // The placeholder takes the place of align here, and the default builder uses it as the
        // input hint.
        CreatePromptParam param = new CreatePromptParam(title, message, okButton, cancelButton, placeHolder);
        param.positiveTextColor = confirmColor;
        param.cancelColor = cancelColor;
        // This positive listener receives the input text rather than a button index;
        // PromptPositiveListener supplies it.
        param.positiveListener = new PromptOkListener(this, callback);
        param.negativeListener = new PromptNoInputListener(this, callback);
        param.cancelListener = new PromptNoInputCancelListener(this, callback);
        Dialog dialog = builder.createDialog(page.getPageContext().getActivity(), param);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * Declares no permission object for these calls.
     */
    @Override
    public Permission permit() {
        return null;
    }
}
