package unnamed;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.permission.model.AuthProtocol;

import java.util.List;

/**
 * The kernel's open-authorisation dialog (got from AuthDialogProxy.getOpenAuthDialog): the app, what it asks
 * for and its protocols; the grant or cancel listener gets the user's answer.
 */
public interface IOpenAuthDialog {
    /**
     * setup gives the dialog everything it shows; the grant and cancel listeners report the user's
     * answer.
     */
    void setup(String appName, String iconUrl, Page page, List<String> storageKeys, List<String> authDescs,
               List<AuthProtocol> protocols, String extraKey);

    void setCancelListener(View.OnClickListener clickListener);

    void setGrantListener(View.OnClickListener clickListener);

    void show();

    void dismiss();
}
