/*
 * Checks both directions of the IPC link between the main process and mini-program processes, all
 * within one Robolectric process. The first test binds IpcMsgServerService and registers the
 * returned binder as the client's server channel. It then sends an open message carrying a URI and
 * open params, and expects the container activity to start for the app id in that URI. The second
 * test opens an app by route and builds its container. It then sends the release message to the
 * client under the record's start token and expects the container to finish.
 */
package com.alibaba.triver.ipc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.ariver.app.ipc.IpcServerUtils;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * A mini program opened from a mini-program process: the open goes over the main process's IPC
 * service ("AriverMsg_App" 103) to the main process, which starts the container.
 */
@RunWith(RobolectricTestRunner.class)
public class IpcOpenAppTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void openMessageFromAnotherProcessStartsTheContainer() {
        Application app = RuntimeEnvironment.getApplication();

        // a mini-program process binds the server service and keeps its channel
        IpcMsgServerService server = Robolectric.buildService(IpcMsgServerService.class).create().get();
        // Registering the bound binder lets sendMsgToServer reach the service in this same
        // process. It is unregistered at the end so later tests do not send through it.
        IpcChannelManager.getInstance().registerServerChannel(
                IIpcChannel.Stub.asInterface(server.onBind(new Intent(app, IpcMsgServerService.class))));

        Bundle args = new Bundle();
        args.putParcelable("openUri", Uri.parse("https://m.duanqu.com?_ariver_appid=3000000000000127"));
        Bundle params = new Bundle();
        params.putBoolean("_main_process", true);
        args.putBundle("openParams", params);
        IpcClientKernelUtils.sendMsgToServer("AriverMsg_App", 103, args);
        // Drains the main looper so that work the message posted there runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CunMiniProgramActivity.class.getName(), started.getComponent().getClassName());
        // The record id extra carries the app id taken from the _ariver_appid query parameter of
        // openUri.
        assertEquals("3000000000000127", started.getStringExtra("record_id"));
        IpcChannelManager.getInstance().unRegisterServerChannel();
    }

    @Test
    public void releaseMessageEndsTheAppsOfTheProcess() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=3000000000000133");
        shadowOf(Looper.getMainLooper()).idle();
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        // what the process manager sends when it frees the app's process
        IpcServerUtils.sendMsgToClient("", container.getAppRecord().getStartToken(), 201, "triver_process", null);

        // No looper is idled between the send and this check, so the container must already be
        // finishing when the 201 message returns.
        assertTrue(container.isFinishing());
    }
}
