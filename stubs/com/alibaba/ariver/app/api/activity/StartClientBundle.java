// Stand-in for the kernel's start bundle (com.alibaba.ariver.app.api.activity.StartClientBundle):
// what a container gets about the app it starts (id, token, start and scene params).
package com.alibaba.ariver.app.api.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class StartClientBundle implements Parcelable {
    public String appId;
    public String appType;
    public boolean needWaitIpc;
    public String startAction;
    public long startToken;
    public Bundle startParams;
    public Bundle sceneParams;

    public StartClientBundle() {
    }

    protected StartClientBundle(Parcel in) {
        appId = in.readString();
        startToken = in.readLong();
        startParams = in.readBundle(getClass().getClassLoader());
        sceneParams = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeLong(startToken);
        dest.writeBundle(startParams);
        dest.writeBundle(sceneParams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartClientBundle> CREATOR = new Creator<StartClientBundle>() {
        @Override
        public StartClientBundle createFromParcel(Parcel in) {
            return new StartClientBundle(in);
        }

        @Override
        public StartClientBundle[] newArray(int size) {
            return new StartClientBundle[size];
        }
    };
}
