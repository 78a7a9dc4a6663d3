/*
 * Holds an immutable pair of audio ID and audio URI. The pair is built through a one-shot Builder
 * and can be passed between components as a Parcelable. Each Builder setter validates its input,
 * refuses to run once either field is already set, and fills both fields together; build() then
 * rejects a builder whose fields are still empty. Local files use their path as the ID and a
 * FILE-wrapped form as the URI, while remote URLs keep the URL as the URI and take the ID either
 * by cropping through the matched AudioSchemeType or from a caller key.
 */
package com.taobao.cun.bundle.foundation.audio.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.audio.enumeration.AudioSchemeType;

import java.io.File;
import java.util.List;

import unnamed.UrlBuilder;

/**
 * 音频信息
 */

public final class AudioInfo implements Parcelable {
    /**
     * 音频ID
     */
    @NonNull
    private final String audioId;
    /**
     * 音频URI
     *
     * @see AudioSchemeType
     */
    @NonNull
    private final String audioUri;

    /**
     * Reached only from Builder.build() or, through the Parcel constructor, from CREATOR; build()
     * has already checked that both values are non-empty.
     */
    private AudioInfo(Builder builder) {
        this.audioId = builder.audioId;
        this.audioUri = builder.audioUri;
    }

    @NonNull
    public String getAudioId() {
        return audioId;
    }

    @NonNull
    public String getAudioUri() {
        return audioUri;
    }

    /**
     * Single-use builder: each setter throws IllegalStateException once audioId or audioUri is
     * non-empty, so one builder never mixes an ID from one setter with a URI from another.
     */
    public static class Builder {
        private String audioId;
        private String audioUri;

        /**
         * 通过文件路径构造
         *
         * @param filePath 音频文件路径
         * @return Builder
         * @throws IllegalStateException    Builder已初始化时抛出此异常
         * @throws IllegalArgumentException 文件路径非法时抛出此异常
         */
        public Builder setFilePath(@NonNull String filePath) throws IllegalStateException, IllegalArgumentException {
            // Checks run in order: empty path, then file existence, then builder state. A second
            // call with a bad path therefore reports IllegalArgumentException, not
            // IllegalStateException.
            if (TextUtils.isEmpty(filePath)) {
                throw new IllegalArgumentException("the file path shouldn't be empty");
            }
            // 这里是同步判定，是否需要优化为异步
            File file = new File(filePath);
            // Runs synchronously against the file system on the calling thread; a missing path or
            // a directory is rejected.
            if (!file.exists() || file.isDirectory()) {
                throw new IllegalArgumentException("the file should exist and be a file, the file path is " + filePath);
            }
            if (!TextUtils.isEmpty(audioId) || !TextUtils.isEmpty(audioUri)) {
                throw new IllegalStateException("the builder has been init, audioId = " + audioId + ", audioUri = " + audioUri + ", filePath = " + filePath);
            }
            // The raw path doubles as the ID, so two builders for the same file give equal IDs;
            // only the URI carries the FILE scheme wrapping.
            this.audioId = filePath;
            this.audioUri = AudioSchemeType.FILE.wrap(filePath);
            return this;
        }

        /**
         * 通过URL构造，URL的Scheme类型参见{@link AudioSchemeType}
         *
         * @param audioUrl 音频URL
         * @return Builder
         * @throws IllegalStateException    Builder已初始化时抛出此异常
         * @throws IllegalArgumentException audioUrl不合法时抛出此异常
         */
        public Builder setAudioUrl(@NonNull String audioUrl) throws IllegalStateException, IllegalArgumentException {
            if (TextUtils.isEmpty(audioUrl)) {
                throw new IllegalArgumentException("the audioUrl shouldn't be empty");
            }
            // A null scheme means the URL matches no AudioSchemeType. FILE is refused here so that
            // local audio goes through setFilePath, which checks that the file exists.
            AudioSchemeType audioScheme = AudioSchemeType.getAudioScheme(audioUrl);
            // 暂不支持直接构造本地文件
            if (audioScheme == null || audioScheme == AudioSchemeType.FILE) {
                throw new IllegalArgumentException("the audioUrl is illegal, the audioUrl is " + audioUrl);
            }
            if (!TextUtils.isEmpty(audioId) || !TextUtils.isEmpty(this.audioUri)) {
                throw new IllegalStateException("the builder has been init, audioId = " + audioId + ", audioUri = " + audioUri + ", audioUrl = " + audioUrl);
            }
            // The ID is the scheme-cropped URL, while the URI keeps the full URL exactly as
            // passed.
            this.audioId = audioScheme.crop(audioUrl);
            this.audioUri = audioUrl;
            return this;
        }

        /**
         * 通过URL构造，URL的Scheme类型参见{@link AudioSchemeType}
         *
         * @param audioUrl      音频URL
         * @param queryParamKey QueryParam中与音频ID对应的Key
         * @return Builder
         * @throws IllegalStateException    Builder已初始化时抛出此异常
         * @throws IllegalArgumentException audioUrl不合法时抛出此异常
         */
        public Builder setAudioUrlWithParams(@NonNull String audioUrl, @Nullable List<String> queryParamKey) throws IllegalStateException, IllegalArgumentException {
            // A null or empty key list falls back to setAudioUrl, so the ID is then the cropped
            // plain URL.
            if (queryParamKey == null || queryParamKey.size() == 0) {
                return setAudioUrl(audioUrl);
            }
            if (TextUtils.isEmpty(audioUrl)) {
                throw new IllegalArgumentException("the audioUrl shouldn't be empty");
            }
            AudioSchemeType audioScheme = AudioSchemeType.getAudioScheme(audioUrl);
            // 暂不支持直接构造本地文件
            if (audioScheme == null || audioScheme == AudioSchemeType.FILE) {
                throw new IllegalArgumentException("the audioUrl is illegal, the audioUrl is " + audioUrl);
            }
            if (!TextUtils.isEmpty(audioId) || !TextUtils.isEmpty(this.audioUri)) {
                throw new IllegalStateException("the builder has been init, audioId = " + audioId + ", audioUri = " + audioUri + ", audioUrl = " + audioUrl);
            }
            // Only the ID is derived from the URL after UrlBuilder.addParams with the given keys;
            // audioUri stays the URL as passed in.
            UrlBuilder urlBuilder = new UrlBuilder(audioUrl);
            urlBuilder.addParams(queryParamKey);
            String crop = audioScheme.crop(urlBuilder.toString());
            this.audioId = crop;
            this.audioUri = audioUrl;
            return this;
        }

        /**
         * 自定义ID、通过URL构造，URL的Scheme类型参见{@link AudioSchemeType}
         *
         * @param audioUrl  音频URL
         * @param customKey 自定义的音频ID，传递<code>null</code>或者空字符串时将尝试调用{@link #setAudioUrl(String)}
         * @return Builder
         * @throws IllegalStateException    Builder已初始化时抛出此异常
         * @throws IllegalArgumentException audioUrl不合法时抛出此异常
         */
        public Builder setAudioUrlWithKey(@NonNull String audioUrl, @Nullable String customKey) throws IllegalStateException, IllegalArgumentException {
            // A null or empty customKey delegates to setAudioUrl, so the URL is still validated
            // and the ID comes from cropping it.
            if (TextUtils.isEmpty(customKey)) {
                return setAudioUrl(audioUrl);
            }
            if (TextUtils.isEmpty(audioUrl)) {
                throw new IllegalArgumentException("the audioUrl shouldn't be empty");
            }
            AudioSchemeType audioScheme = AudioSchemeType.getAudioScheme(audioUrl);
            // 暂不支持直接构造本地文件
            if (audioScheme == null || audioScheme == AudioSchemeType.FILE) {
                throw new IllegalArgumentException("the audioUrl is illegal, the audioUrl is " + audioUrl);
            }
            if (!TextUtils.isEmpty(audioId) || !TextUtils.isEmpty(this.audioUri)) {
                throw new IllegalStateException("the builder has been init, audioId = " + audioId + ", audioUri = " + audioUri + ", audioUrl = " + audioUrl + ", customKey = " + customKey);
            }
            // The caller key becomes the ID verbatim, with no cropping, so two different URLs
            // given the same key share one ID.
            audioId = customKey;
            this.audioUri = audioUrl;
            return this;
        }

        public AudioInfo build() throws IllegalStateException {
            // A setter that throws leaves both fields untouched, so a builder whose setters were
            // never called, or all failed, ends up here.
            if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(audioUri)) {
                throw new IllegalStateException("plz init builder first");
            }
            return new AudioInfo(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: ID first, then URI.
        dest.writeString(this.audioId);
        dest.writeString(this.audioUri);
    }

    private AudioInfo(Parcel in) {
        this.audioId = in.readString();
        this.audioUri = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the private Parcel
     * constructor.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
