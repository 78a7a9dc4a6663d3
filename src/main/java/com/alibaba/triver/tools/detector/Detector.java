/*
 * Sets the contract that each detector follows: check inspects the running app and fills in a
 * Result, then getResult stamps its tag and type and returns it. Result is Parcelable, so it can
 * be written to a Parcel and rebuilt through ResultCreator.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public interface Detector {
    void check(Context context);

    Result getResult();

    enum Type {
        CORESDK, COREENV, OPTIONSDK
    }

    class Result implements Parcelable {

        public static final Creator<Result> CREATOR = new ResultCreator();

        public Type type;
        public String tag;
        public String code;
        public String message;

        public Result() {
        }

        protected Result(Parcel in) {
            tag = in.readString();
            code = in.readString();
            message = in.readString();
            // Fields are read in the same order that writeToParcel writes them. type arrives as
            // its enum name, so valueOf rebuilds it, and a null or unknown name would throw.
            type = Type.valueOf(in.readString());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeString(code);
            dest.writeString(message);
            dest.writeString(type.toString());
        }

        @Override
        public String toString() {
            return "tag:" + tag +
                " code:" + code +
                " message:" + message +
                " type:" + type;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
