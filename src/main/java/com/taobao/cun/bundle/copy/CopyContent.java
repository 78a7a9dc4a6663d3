/*
 * Copy request carrying text and comma-separated image URLs that can travel through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order, content then imageUrls; any
 * other order would swap the two fields.
 */
package com.taobao.cun.bundle.copy;

import android.os.Parcel;
import android.os.Parcelable;

public class CopyContent implements Parcelable{

	/**
	 * 文案内容，可null
	 */
	public String content;
	/**
	 * 图片地址，多个用','分割，可null
	 */
	public String imageUrls;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(content);
	    dest.writeString(imageUrls);
	}

	public static final Parcelable.Creator<CopyContent> CREATOR = new Parcelable.Creator<CopyContent>() {
		@Override
		public CopyContent createFromParcel(Parcel in) {
		    // Fields are set directly because the class has only the default constructor.
		    CopyContent content = new CopyContent();
		    content.content = (in.readString());
		    content.imageUrls = (in.readString());
		    
			return content;
		}

		@Override
		public CopyContent[] newArray(int size) {
			return new CopyContent[size];
		}
	};

}
