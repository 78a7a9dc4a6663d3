/*
 * Carries a share request across an Android Parcel. The Creator reads the fields back one by one
 * in exactly the order writeToParcel writes them. A field that is added or moved must change on
 * both sides at the same position, or every field after it is read from the wrong bytes.
 */
package com.taobao.cun.bundle.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cun.bundle.share.model.CShareBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the share panel (ShareEntryActivity) shares: text, links, images, the channel bit mask and
 * scene, the share-password parameters, the request parameters of the short link and the template
 * model of the share card. ShareServiceImpl.shareFromJson fills it from a page's JSON.
 */
public class ShareContent implements Parcelable {
    public String title;
    public String content;
    public String shortUrl;
    public String longUrl;
    public String imgUrl;
    public List<String> imgUrls;
    public String pageUrl;
    public String wxUrl;
    /** Bit mask of the channels the panel offers. */
    public int channel;
    public int scene;
    public String targetAppScheme;
    public String expireDays;
    public String bizId;
    public String bizScene;
    public String itemId;
    public String downloadUrls;
    public String taopasswordPicUrl;
    public String shopScene;
    /** The page's whole JSON, kept for tracking. */
    public String shareTotalParams;
    /**
     * Written with writeSerializable, so every value put in this map must itself be Serializable,
     * or writing the parcel throws.
     */
    public HashMap<String, Object> requestParams;
    public CShareBaseModel shareModel;

    public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
        @Override
        @SuppressWarnings("unchecked")
        public ShareContent createFromParcel(Parcel in) {
            ShareContent c = new ShareContent();
            c.title = in.readString();
            c.content = in.readString();
            c.shortUrl = in.readString();
            c.longUrl = in.readString();
            c.imgUrl = in.readString();
            // Pairs with writeStringList; a null list written there comes back null here, not as
            // an empty list.
            c.imgUrls = in.createStringArrayList();
            c.pageUrl = in.readString();
            c.wxUrl = in.readString();
            c.channel = in.readInt();
            c.scene = in.readInt();
            c.targetAppScheme = in.readString();
            c.expireDays = in.readString();
            c.bizId = in.readString();
            c.bizScene = in.readString();
            c.itemId = in.readString();
            c.downloadUrls = in.readString();
            c.taopasswordPicUrl = in.readString();
            c.shopScene = in.readString();
            c.shareTotalParams = in.readString();
            // The unchecked cast relies on this slot holding the HashMap that writeToParcel wrote
            // at the same position.
            c.requestParams = (HashMap<String, Object>) in.readSerializable();
            // Uses this class's loader so the model's class can be found when the parcel is read
            // in another component.
            c.shareModel = in.readParcelable(ShareContent.class.getClassLoader());
            return c;
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(shortUrl);
        dest.writeString(longUrl);
        dest.writeString(imgUrl);
        // A null list stays null; otherwise a copy of the list is written.
        dest.writeStringList(imgUrls == null ? null : new ArrayList<String>(imgUrls));
        dest.writeString(pageUrl);
        dest.writeString(wxUrl);
        dest.writeInt(channel);
        dest.writeInt(scene);
        dest.writeString(targetAppScheme);
        dest.writeString(expireDays);
        dest.writeString(bizId);
        dest.writeString(bizScene);
        dest.writeString(itemId);
        dest.writeString(downloadUrls);
        dest.writeString(taopasswordPicUrl);
        dest.writeString(shopScene);
        dest.writeString(shareTotalParams);
        // Must stay after shareTotalParams and before shareModel, the same place the Creator reads
        // it from.
        dest.writeSerializable(requestParams);
        // A null model is written as a null marker and read back as null.
        dest.writeParcelable(shareModel, flags);
    }
}
