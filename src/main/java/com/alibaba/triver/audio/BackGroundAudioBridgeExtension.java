/*
 * Bridge actions that drive the background audio player from the page. Each runs on the UI thread
 * and is answered automatically with the returned response. Every action uses whatever
 * GlobalAudioPlayer.getInstance returns, so state set by one call is seen by the next. Monitoring
 * hands the player the calling ApiContext or clears it. The option setter writes title, seek
 * position and source, and the option getter reads values back, converting the player's
 * milliseconds to seconds.
 */
package com.alibaba.triver.audio;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

/**
 * Background audio (the app-wide player GlobalAudioPlayer): start/stop monitor, get/set option,
 * play, pause, stop, seek. Setting a new src starts it. It keeps playing while the app is paused and
 * stops when the app is destroyed.
 */
public class BackGroundAudioBridgeExtension implements BridgeExtension, AppDestroyPoint, AppPausePoint {

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse startMonitorBackgroundAudio(@BindingApiContext ApiContext apiContext) {
        // Passing the caller's context starts monitoring; stopMonitorBackgroundAudio and
        // onAppDestroy pass null to end it.
        GlobalAudioPlayer.getInstance().setApiContext(apiContext);
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse stopMonitorBackgroundAudio() {
        GlobalAudioPlayer.getInstance().setApiContext(null);
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse setBackgroundAudioOption(@BindingParam("option") JSONObject option) {
        // A missing option object is rejected before anything changes.
        if (option == null) {
            return BridgeResponse.INVALID_PARAM;
        }
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        // Keys are applied in this order: title, then startTime, then src. A title given in the
        // same call is therefore carried into the new AudioInfo built for src.
        if (option.containsKey("title")) {
            player.getAudioInfo().title = option.getString("title");
        }
        if (option.containsKey("startTime")) {
            // seconds from the page, milliseconds for the player
            player.setSeekPosition(option.getIntValue("startTime") * 1000);
        }
        if (option.containsKey("src")) {
            String src = option.getString("src");
            // An empty src fails the call, but any title and startTime from the same option have
            // already been applied.
            if (TextUtils.isEmpty(src)) {
                return BridgeResponse.INVALID_PARAM;
            }
            AudioInfo info = new AudioInfo();
            info.url = src;
            info.title = player.getAudioInfo().title;
            // the same source already sounding is left alone (loadAudio would pause it)
            if (!(info.equals(player.getAudioInfo()) && player.isPlaying())) {
                player.loadAudio(info);
            }
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse getBackgroundAudioOption(@BindingParam("optionName") String optionName) {
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        // startTime divides by the int 1000, while duration and currentTime divide by the float
        // 1000f so fractions survive; for example, 12500 ms becomes 12.5. An unknown or null
        // optionName falls through to INVALID_PARAM.
        if ("src".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getAudioInfo().url);
        } else if ("title".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getAudioInfo().title);
        } else if ("startTime".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getSeekPosition() / 1000);
        } else if ("duration".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getDuration() / 1000f);
        } else if ("currentTime".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getCurrentPosition() / 1000f);
        } else if ("buffered".equals(optionName)) {
            return BridgeResponse.newValue(optionName, player.getBufferedPercent());
        } else if ("paused".equals(optionName)) {
            // paused is simply the inverse of isPlaying, so a stopped or never-loaded player also
            // reports paused as true.
            return BridgeResponse.newValue(optionName, !player.isPlaying());
        }
        return BridgeResponse.INVALID_PARAM;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse playBackgroundAudio() {
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        // play() toggles: only a player that is not sounding is asked
        if (!player.isPlaying()) {
            player.play();
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse pauseBackgroundAudio() {
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        // Only a playing player is paused, so a second pause call does nothing.
        if (player.isPlaying()) {
            player.pause();
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse stopBackgroundAudio() {
        // Stop is sent whatever state the player is in.
        GlobalAudioPlayer.getInstance().stop();
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse seekBackgroundAudio(@BindingParam("position") int position) {
        // Negative positions are refused. The value goes to seek unchanged, without the
        // seconds-to-milliseconds step that startTime gets.
        if (position < 0) {
            return BridgeResponse.INVALID_PARAM;
        }
        GlobalAudioPlayer.getInstance().seek(position);
        return BridgeResponse.SUCCESS;
    }

    @Override
    public void onAppDestroy(App app) {
        GlobalAudioPlayer player = GlobalAudioPlayer.getInstance();
        // Stopping comes first, and then the monitor context is cleared, as
        // stopMonitorBackgroundAudio would.
        player.stop();
        player.setApiContext(null);
    }

    @Override
    public void onAppPause(App app) {
        // background audio goes on while the app is in the background
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
