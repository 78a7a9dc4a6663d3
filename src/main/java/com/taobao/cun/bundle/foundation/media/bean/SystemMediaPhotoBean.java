/*
 * Holds one photo's numeric ID, path and MIME type as final fields, filled either from a
 * SystemMediaPhotoBeanBuilder or from a Parcel, and writes them back into a Parcel so the photo
 * can pass between Android components. Reading and writing a Parcel must keep the same order: long
 * ID, then path, then MIME type. Every method here and in the builder first checks $ipChange and,
 * if it is set, returns what ipc$dispatch yields instead of running its own body.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class SystemMediaPhotoBean implements Parcelable {
    /**
     * Static and volatile, so one value set here applies to all instances and is seen by all
     * threads; while it is null, each method falls through to its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Android's Parcel machinery finds this public static field by the name CREATOR to rebuild
     * instances from a Parcel; it is a SystemMediaPhotoBeanCreator.
     */
    public static final Creator<SystemMediaPhotoBean> CREATOR = new SystemMediaPhotoBeanCreator();


    private final long imageID;
    private final String imagePath;
    private final String mimeType;

    /**
     * public constructors used from outside this class
     * */
    public SystemMediaPhotoBean(Parcel parcel, SystemMediaPhotoBeanCreator creator) {
        // Only the parcel is read; this public constructor makes the private Parcel constructor
        // reachable from outside the class.
        this(parcel);
    }

    public SystemMediaPhotoBean(SystemMediaPhotoBeanBuilder builder, SystemMediaPhotoBeanCreator creator) {
        // Copies the builder's current values through the private builder constructor, so later
        // setter calls on that builder do not change this bean.
        this(builder);
    }

    /**
     * getters
     * */
    public long getImageID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so a numeric result is cast to Number and unboxed
            // with longValue.
            return ((Number)ipChange.ipc$dispatch("getImageID.()J", new Object[]{this})).longValue();
        }

        return imageID;
    }

    public String getImagePath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getImagePath.()Ljava/lang/String;", new Object[]{this});
        }

        return imagePath;
    }

    public String getMimeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getMimeType.()Ljava/lang/String;", new Object[]{this});
        }

        return mimeType;
    }

    /**
     * private constructor
     * */
    private SystemMediaPhotoBean(SystemMediaPhotoBeanBuilder b) {
        // The static builder getters are called through b and are also passed b, so each reads the
        // fields of this same builder.
        this.imageID = b.getImageID2(b);
        this.imagePath = b.getImagePath2(b);
        this.mimeType = b.getMimeType2(b);

    }

    /**
     * constructor for creator
     * */
    private SystemMediaPhotoBean(Parcel in) {
        // Reads must follow writeToParcel's exact order, one long and then two strings; reordering
        // either side would shift every value read after the change.
        this.imageID = in.readLong();
        this.imagePath = in.readString();
        this.mimeType = in.readString();

    }

    /**
     * builder
     * */
    public static class SystemMediaPhotoBeanBuilder {
        public static transient volatile IpChange $ipChange;
        /**
         * These fields stay 0 or null unless the matching setter is called, and build passes them
         * on unchanged.
         */
        private long imageID;
        private String imagePath;
        private String mimeType;


        /**
         * These static accessors let the bean's private constructor read the builder's private
         * fields; each one reads only the builder passed to it.
         */
        public static long getImageID2(SystemMediaPhotoBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;)J", new Object[]{b})).longValue();
            }

            return b.imageID;
        }

        public static String getImagePath2(SystemMediaPhotoBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;)Ljava/lang/String;", new Object[]{b});
            }

            return b.imagePath;
        }

        public static String getMimeType2(SystemMediaPhotoBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;)Ljava/lang/String;", new Object[]{b});
            }

            return b.mimeType;
        }


        public SystemMediaPhotoBeanBuilder() {
        }


        /**
         * Each setter stores its value and returns this builder so calls can chain; setting a
         * field twice keeps the later value.
         */
        public SystemMediaPhotoBeanBuilder setImageID(long imageID) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoBeanBuilder)ipChange.ipc$dispatch("a.(J)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;", new Object[]{this, new Long(imageID)});
            }

            this.imageID = imageID;
            return this;
        }

        public SystemMediaPhotoBeanBuilder setImagePath(String imagePath) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoBeanBuilder)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;", new Object[]{this, imagePath});
            }

            this.imagePath = imagePath;
            return this;
        }

        public SystemMediaPhotoBeanBuilder setMimeType(String mimeType) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoBeanBuilder)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean$a;", new Object[]{this, mimeType});
            }

            this.mimeType = mimeType;
            return this;
        }


        /**
         * Each call makes a new bean from the builder's values at that moment. For example,
         * setImageID(42).setImagePath("a.jpg").build() gives ID 42, path "a.jpg" and a null MIME
         * type.
         */
        public SystemMediaPhotoBean build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoBean)ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoBean;", new Object[]{this});
            }

            return new SystemMediaPhotoBean(this);
        }



    }



    /**
     * implementation from Parcelable
     * */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }

        // 0 declares that the flattened data holds no special objects such as file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }

        // The order long, string, string must match the Parcel constructor; a null path or MIME
        // type is written as null and reads back as null.
        dest.writeLong(this.imageID);
        dest.writeString(this.imagePath);
        dest.writeString(this.mimeType);

    }


}
