package com.taobao.cun.bundle.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.taobao.share.taopassword.ALPassWordSDKManager;
import com.taobao.share.taopassword.busniess.model.ALRecognizePassWordModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The share-password check the share bundle starts: when an activity resumes, the clipboard's text goes
 * to the share-password SDK for recognition; text seen before asks for the picture instead. The app's
 * lifecycle hook is set up once per process, so this class runs in its own sandbox and app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.cun.bundle.share")
public class SharePasswordTest {

    @Test
    public void clipboardTextIsRecognizedOnResumeAndOnlyOnce() {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setText("$AbCd$ look");
        // Recognition requests the SDK recorded. The list is read after each resume, and only its
        // last entry is checked.
        List<ALRecognizePassWordModel> requests = ALPassWordSDKManager.getInstance().recognizeRequests;

        // setup() runs the activity through resume, and resuming is what starts the clipboard
        // check.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ALRecognizePassWordModel first = requests.get(requests.size() - 1);
        assertEquals("$AbCd$ look", first.text);

        // The clipboard text is unchanged, so this second resume is expected to ask for the
        // picture ("pic") rather than recognise the text again.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pic", requests.get(requests.size() - 1).type);
    }
}
