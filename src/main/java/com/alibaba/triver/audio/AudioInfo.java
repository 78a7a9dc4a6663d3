package com.alibaba.triver.audio;

import android.text.TextUtils;

/**
 * The background audio GlobalAudioPlayer plays: its source url and title. Two infos are the same
 * audio when their urls are.
 */
public class AudioInfo {

    public String url;

    public String title;

    @Override
    public boolean equals(Object o) {
        // The title plays no part. Two infos with null urls are equal.
        return o instanceof AudioInfo && TextUtils.equals(url, ((AudioInfo) o).url);
    }

    @Override
    public int hashCode() {
        // Hashes the url only, to agree with equals.
        return url == null ? 0 : url.hashCode();
    }
}
