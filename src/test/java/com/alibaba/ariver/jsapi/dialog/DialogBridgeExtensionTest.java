package com.alibaba.ariver.jsapi.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.MiniProgramOpenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The kernel's alert, confirm and prompt, called from a mini program's page, show dialogs and answer the page. */
@RunWith(RobolectricTestRunner.class)
public class DialogBridgeExtensionTest {

    @Test
    public void confirmAndPromptAnswerWithTheUsersChoice() {
        // the kernel as the app's start set it up, and a page of an open app bound to its screen, as the
        // container hands its page's calls to the kernel's dispatcher
        RVInitializer.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode node = new AppNode(new RVAppRecord("3000000000000131", 9131, new Bundle(), new Bundle()));
        node.bindActivity(host);
        Page page = node.pushPage("pages/address/index", new Bundle());

        // A one-element array lets the anonymous callback hand back its answer, because captured
        // locals must be effectively final.
        final JSONObject[] answer = new JSONObject[1];
        JSONObject params = new JSONObject();
        params.put("title", "Delete");
        params.put("message", "Delete the address?");
        assertTrue(BridgeDispatcher.dispatch(page, host, "confirm", params, callback(answer)));
        // The dialog is shown through the main looper, so idle it before looking for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message carries the page's answer, so an error answer shows up when no dialog
        // appeared.
        assertTrue("no dialog, page answered " + answer[0], dialog != null);
        assertEquals("Delete the address?", shadowOf(dialog).getMessage());
        // Pressing the positive button on the confirm dialog must answer ok=true.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, answer[0].get("ok"));

        // Clear the answer first, so a leftover answer from the confirm cannot satisfy the
        // prompt's checks.
        answer[0] = null;
        // The same title and message are reused for the prompt.
        assertTrue(BridgeDispatcher.dispatch(page, host, "prompt", params, callback(answer)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's input field is found by walking its view tree. A null result here would
        // throw before any click.
        editText(prompt.getWindow().getDecorView()).setText("home");
        // the prompt's OK sits on the negative button slot on current platforms
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer carries the text typed into the field, not the message.
        assertEquals("home", answer[0].getString("inputValue"));
        assertEquals(true, answer[0].get("ok"));
    }

    /**
     * Depth-first search over the view tree. Returns the first EditText found, or null when there
     * is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // A view that is not a ViewGroup has no children, so the loop stops at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BridgeCallback callback(final JSONObject[] answer) {
        return new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                // A null response becomes an empty object, so later checks fail on a missing key
                // instead of throwing a NullPointerException.
                answer[0] = response == null ? new JSONObject() : response.get();
            }
        };
    }

}
