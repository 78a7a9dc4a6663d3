package com.taobao.cun.bundle.thpopup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.taobao.cun.bundle.thpopup.render.template.weex.password.PasswordPopupWindow;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The password popup (a Weex page on the "onCheckTaoPassword" key): it loads its bundle, shows once the
 * page has rendered, and the page closes it through the Weex module "thpopup". The page config API answers
 * the popup config; this class runs in its own sandbox and app (see ThPopupTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.cun.bundle.thpopup.render")
public class ThPopupWeexTest {

    @Test
    public void passwordPopupShowsAfterRenderAndClosesFromItsPage() throws Exception {
        File bundle = File.createTempFile("popup", ".js");
        FileWriter out = new FileWriter(bundle);
        out.write("// popup page");
        out.close();
        // pageUrl here is the key "onCheckTaoPassword", not a screen class, and "platform" is
        // "all" instead of "android".
        ThPopupTest.answerPopupConfig("Password", "[{\"name\":\"pageUrl\",\"value\":\"onCheckTaoPassword\"},"
                + "{\"name\":\"templateType\",\"value\":\"weex\"},{\"name\":\"enable\",\"value\":\"true\"},"
                + "{\"name\":\"platform\",\"value\":\"all\"},{\"name\":\"bizId\",\"value\":\"pw\"},"
                + "{\"name\":\"minVersion\",\"value\":\"\"},{\"name\":\"maxVersion\",\"value\":\"\"},"
                + "{\"name\":\"sceneId\",\"value\":\"s\"},{\"name\":\"closeable\",\"value\":\"true\"},"
                + "{\"name\":\"bundleUrl\",\"value\":\"file://" + bundle.getPath() + "\"}]");

        // The password popup hangs its tag on the window's decor view, so the wait looks there
        // rather than at the content view.
        View decor = ThPopupTest.startScreenAndWait(true, R.id.popup_template_password_weex);
        PasswordPopupWindow window = (PasswordPopupWindow) decor.getTag(R.id.popup_template_password_weex);
        assertTrue(window.isShowing());

        // Close the popup the way its page would: through the "thpopup" module, with the same key.
        window.getWeexInstance().callModuleMethod("thpopup", "closePageWithKey", "onCheckTaoPassword");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        // Closing also clears the decor view's tag.
        assertNull(decor.getTag(R.id.popup_template_password_weex));
    }
}
