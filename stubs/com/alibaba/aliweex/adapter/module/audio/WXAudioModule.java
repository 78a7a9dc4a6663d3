// Stand-in for aliweex's Weex audio module: it plays nothing; it keeps the ids that loop, the ids it
// is asked to play and the values it is asked to send back to the page.
package com.alibaba.aliweex.adapter.module.audio;

import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WXAudioModule extends WXModule {

    static class AudioModuleRef {
        final WXAudioModule audioModule;

        AudioModuleRef(WXAudioModule audioModule) {
            this.audioModule = audioModule;
        }
    }

    final Set<Long> loopWhenPlayEnded = new HashSet<Long>();
    final List<Long> played = new ArrayList<Long>();
    final List<Object> sent = new ArrayList<Object>();

    public void play(Long audioId) {
        // Only records the id, unlike aliweex's module, which plays that audio.
        played.add(audioId);
    }

    Map<String, Object> generateCallbackValue(long audioId, int state, String value) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(AudioPlayer.KEY_ID, audioId);
        result.put(AudioPlayer.KEY_STATUS, state);
        result.put(AudioPlayer.KEY_VALUE, value);
        return result;
    }

    void invokeCallbackAndKeepAlive(Object value) {
        sent.add(value);
    }

    void abandonAudioFocus() {
    }
}
