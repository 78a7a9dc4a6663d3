/*
 * Exercises the two dialogs that the AuthDialogProxy in RVProxy hands out: the local permission
 * dialog and the open auth dialog. Each helper shows a dialog on a plain activity, with listeners
 * that write their name into the shared answer slot, so a click is checked by reading that slot.
 * The open auth test builds an app node with an app key and a page, then checks the title built
 * from the app name. It also checks that cancelling stores a refusal keyed by scope, app key and
 * user.
 */
package com.alibaba.triver.kit.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ILocalPermissionDialog;
import unnamed.IOpenAuthDialog;
import unnamed.R;
import unnamed.ZCacheHelper;

/** The kernel asks the registered AuthDialogProxy for its dialogs; the user's allow or deny reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class AuthDialogExtentionTest {
    private Activity activity;
    /**
     * A one-element array lets the anonymous listeners write the name of the last listener that
     * fired; each click overwrites it.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() {
        // Each test initialises the kernel with the test application before building the activity
        // and before any proxy lookup.
        RVInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void localPermissionDialogAnswersAllowOrDeny() {
        showLocalPermission();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("grant", answer[0]);

        // A second dialog is shown so the negative button is checked on a dialog of its own.
        showLocalPermission();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer[0]);
    }

    @Test
    public void openAuthDialogGrantsOrRemembersTheRefusal() {
        // The record carries the app id, start token 9171 and two empty bundles. The app key set
        // below, not this id, goes into the stored refusal.
        AppNode app = new AppNode(new RVAppRecord("3000000000000171", 9171, new Bundle(), new Bundle()));
        AppModel model = new AppModel();
        AppInfoModel info = new AppInfoModel();
        info.setAppKey("27000171");
        model.setAppInfoModel(info);
        app.setData(AppModel.class, model);
        Page page = app.pushPage("pages/index/index", new Bundle());

        AlertDialog dialog = showOpenAuth(page);
        View content = dialog.getWindow().getDecorView();
        // The title wraps the app name passed to setup, 村小店, in brackets.
        assertEquals("请允许[村小店]进行以下操作:", ((TextView) content.findViewById(R.id.open_auth_grant_title)).getText().toString());
        // The grant button's listener runs during the click, so no looper idle is needed before
        // reading the answer.
        content.findViewById(R.id.open_auth_btn_grant).performClick();
        assertEquals("grant", answer[0]);

        content = showOpenAuth(page).getWindow().getDecorView();
        content.findViewById(R.id.open_auth_btn_cancel).performClick();
        assertEquals("cancel", answer[0]);
        // a refusal is kept for the app and user under the asked scope
        String userId = RVProxy.get(RVAccountService.class).getUserId();
        // For app key 27000171 the key reads scope.userInfo27000171 followed by the user id, and
        // the stored value is the text false.
        assertEquals("false", ZCacheHelper.getString("scope.userInfo27000171" + userId, null));
    }

    /**
     * Shows the local permission dialog with a message and two button texts, wires both listeners
     * before show, and checks that the alert is showing.
     */
    private void showLocalPermission() {
        ILocalPermissionDialog dialog = RVProxy.get(AuthDialogProxy.class).getLocalPermissionDialog(activity);
        dialog.setMessage("村小店 wants your location", "allow", "deny");
        dialog.setGrantListener(listener("grant"));
        dialog.setCancelListener(listener("cancel"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private AlertDialog showOpenAuth(Page page) {
        IOpenAuthDialog dialog = RVProxy.get(AuthDialogProxy.class).getOpenAuthDialog(activity);
        // setup takes the app name, logo URL and page, then the asked scopes and their
        // descriptions in matching order; the last two arguments are left null.
        dialog.setup("村小店", "https://img.example/logo.png", page, Collections.singletonList("scope.userInfo"),
                Arrays.asList("获取你的昵称和头像"), null, null);
        dialog.setGrantListener(listener("grant"));
        dialog.setCancelListener(listener("cancel"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is cast to AlertDialog so its window's decor view can be searched for
        // the custom title and buttons.
        AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        return shown;
    }

    /**
     * Builds a click listener that records the given name in answer.
     */
    private View.OnClickListener listener(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer[0] = name;
            }
        };
    }
}
