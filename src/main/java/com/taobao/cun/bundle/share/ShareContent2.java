/*
 * Flattens the second share page's fields into a parcel: ten strings, then three optional models,
 * then two more strings. A new field must go in at the same position on both the writing and the
 * reading side.
 */
package com.taobao.cun.bundle.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cun.bundle.share.model.taopassword.TaoPasswordModel;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;

/**
 * What the second share page (SharePattern2Activity) shares: page, text, images, channel and scene,
 * with the optional share-password and template models. Written to a parcel in the order
 * ShareContent2Creator reads it.
 */
public class ShareContent2 implements Parcelable {
    /**
     * Declared with the raw Creator type, so its results come back typed as Object.
     */
    public static final Parcelable.Creator CREATOR = new ShareContent2Creator();

    public String pageUrl;
    public String content;
    public String title;
    public String imageUrl;
    public String downloadUrls;
    public String shortUrl;
    /**
     * Channel and scene are strings here, while ShareContent keeps them as ints, so values cannot
     * move between the two classes without conversion.
     */
    public String channel;
    public String scene;
    public String targetAppScheme;
    public String pageType;
    public TaoPasswordModel taoPasswordParams;
    public CShareNormalModel templateDefaultParams;
    public CShareSpreadModel templateSpreadParams;
    public String bizScene;
    public String extInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageUrl);
        dest.writeString(content);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(downloadUrls);
        dest.writeString(shortUrl);
        dest.writeString(channel);
        dest.writeString(scene);
        dest.writeString(targetAppScheme);
        dest.writeString(pageType);
        // Any of the three models may be null; writeParcelable then writes a null marker that the
        // reader must expect at this position.
        dest.writeParcelable(taoPasswordParams, flags);
        dest.writeParcelable(templateDefaultParams, flags);
        dest.writeParcelable(templateSpreadParams, flags);
        // These two strings come after the models, so the reader takes them last.
        dest.writeString(bizScene);
        dest.writeString(extInfo);
    }
}
