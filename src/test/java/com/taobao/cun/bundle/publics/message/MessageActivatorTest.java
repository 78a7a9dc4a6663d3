package com.taobao.cun.bundle.publics.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taobao.cun.bundle.extension.service.IHandlerAssist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform2;
import unnamed.MessageApiConfig;
import unnamed.MessageService;

/**
 * The message bundle as the app starts it from bundles_config.ini (taobao account type).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivatorTest {

    @Test
    public void taobaoAccountAppGetsPushMessageApisAndNoUnreadCount() {
        assertFalse(((IHandlerAssist) BundlePlatform2.getService(MessageService.class))._handlerAssist$isNull());
        assertEquals("mtop.cuntao.push.msg.status.read", MessageApiConfig.readApi);
        assertEquals("mtop.cuntao.push.msg.list", MessageApiConfig.listApi);
        assertEquals("", MessageApiConfig.unreadCountApi);
    }
}
