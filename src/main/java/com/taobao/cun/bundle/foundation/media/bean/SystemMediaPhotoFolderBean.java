/*
 * Holds one photo folder's ID, name, photo count and the ID and path of its first photo as final
 * fields. They are filled either from a SystemMediaPhotoFolderBeanBuilder or from a Parcel, and
 * are written back into a Parcel so the folder can pass between Android components. Reading and
 * writing must keep the same order of five values: string ID, string name, int count, long
 * first-photo ID, string first-photo path. Every method here and in the builder first checks
 * $ipChange and, if it is set, returns what ipc$dispatch yields instead of running its own body.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class SystemMediaPhotoFolderBean implements Parcelable {
    /**
     * Static and volatile, so one value set here applies to all instances and is seen by all
     * threads; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Android's Parcel machinery finds this public static field by the name CREATOR to rebuild
     * instances; it is a SystemMediaPhotoFolderBeanCreator.
     */
    public static final Creator<SystemMediaPhotoFolderBean> CREATOR = new SystemMediaPhotoFolderBeanCreator();


    private final String folderId;
    private final String folderName;
    private final int count;
    private final long firstPhotoID;
    private final String firstPhotoPath;

    /**
     * public constructors used from outside this class
     * */
    public SystemMediaPhotoFolderBean(Parcel parcel, SystemMediaPhotoFolderBeanCreator creator) {
        // Only the parcel is read; this public constructor makes the private Parcel constructor
        // reachable from outside the class.
        this(parcel);
    }

    public SystemMediaPhotoFolderBean(SystemMediaPhotoFolderBeanBuilder builder, SystemMediaPhotoFolderBeanCreator creator) {
        // Copies the builder's current values through the private builder constructor, so later
        // setter calls on that builder leave this bean unchanged.
        this(builder);
    }

    /**
     * getters
     * */
    public String getFolderId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getFolderId.()Ljava/lang/String;", new Object[]{this});
        }

        return folderId;
    }

    public String getFolderName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getFolderName.()Ljava/lang/String;", new Object[]{this});
        }

        return folderName;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // ipc$dispatch returns an Object, so the count comes back cast to Number and unboxed
            // with intValue. getFirstPhotoID does the same with longValue.
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        // The count is whatever the builder or Parcel supplied; nothing here checks it against the
        // folder's contents or keeps it from being negative.
        return count;
    }

    public long getFirstPhotoID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getFirstPhotoID.()J", new Object[]{this})).longValue();
        }

        return firstPhotoID;
    }

    public String getFirstPhotoPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getFirstPhotoPath.()Ljava/lang/String;", new Object[]{this});
        }

        return firstPhotoPath;
    }

    /**
     * private constructor
     * */
    private SystemMediaPhotoFolderBean(SystemMediaPhotoFolderBeanBuilder b) {
        // Each static builder getter is called through b and also passed b, so all five values
        // come from this same builder.
        this.folderId = b.getFolderId2(b);
        this.folderName = b.getFolderName2(b);
        this.count = b.getCount2(b);
        this.firstPhotoID = b.getFirstPhotoID2(b);
        this.firstPhotoPath = b.getFirstPhotoPath2(b);

    }

    /**
     * constructor for creator
     * */
    private SystemMediaPhotoFolderBean(Parcel in) {
        // Reads must follow writeToParcel's exact order. If one string read moved after readInt,
        // the name would be read from the count's bytes and every later value would shift.
        this.folderId = in.readString();
        this.folderName = in.readString();
        this.count = in.readInt();
        this.firstPhotoID = in.readLong();
        this.firstPhotoPath = in.readString();

    }

    /**
     * builder
     * */
    public static class SystemMediaPhotoFolderBeanBuilder {
        public static transient volatile IpChange $ipChange;
        /**
         * These fields stay null, 0 or 0L unless the matching setter is called, and build passes
         * them on as they are.
         */
        private String folderId;
        private String folderName;
        private int count;
        private long firstPhotoID;
        private String firstPhotoPath;


        /**
         * These static accessors let the bean's private constructor read the builder's private
         * fields; each one reads only the builder passed to it.
         */
        public static String getFolderId2(SystemMediaPhotoFolderBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;)Ljava/lang/String;", new Object[]{b});
            }

            return b.folderId;
        }

        public static String getFolderName2(SystemMediaPhotoFolderBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;)Ljava/lang/String;", new Object[]{b});
            }

            return b.folderName;
        }

        /**
         * Read the int result from the Number that ipc$dispatch returns; getFirstPhotoID2 does the
         * same with longValue.
         */
        public static int getCount2(SystemMediaPhotoFolderBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;)I", new Object[]{b})).intValue();
            }

            return b.count;
        }

        public static long getFirstPhotoID2(SystemMediaPhotoFolderBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("d.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;)J", new Object[]{b})).longValue();
            }

            return b.firstPhotoID;
        }

        public static String getFirstPhotoPath2(SystemMediaPhotoFolderBeanBuilder b) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("e.(Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;)Ljava/lang/String;", new Object[]{b});
            }

            return b.firstPhotoPath;
        }


        public SystemMediaPhotoFolderBeanBuilder() {
        }


        /**
         * Each setter stores its value and returns this builder so calls can chain in any order;
         * setting a field twice keeps the later value.
         */
        public SystemMediaPhotoFolderBeanBuilder setFolderId(String folderId) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBeanBuilder)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;", new Object[]{this, folderId});
            }

            this.folderId = folderId;
            return this;
        }

        public SystemMediaPhotoFolderBeanBuilder setFolderName(String folderName) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBeanBuilder)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;", new Object[]{this, folderName});
            }

            this.folderName = folderName;
            return this;
        }

        public SystemMediaPhotoFolderBeanBuilder setCount(int count) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBeanBuilder)ipChange.ipc$dispatch("a.(I)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;", new Object[]{this, new Integer(count)});
            }

            this.count = count;
            return this;
        }

        public SystemMediaPhotoFolderBeanBuilder setFirstPhotoID(long firstPhotoID) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBeanBuilder)ipChange.ipc$dispatch("a.(J)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;", new Object[]{this, new Long(firstPhotoID)});
            }

            this.firstPhotoID = firstPhotoID;
            return this;
        }

        public SystemMediaPhotoFolderBeanBuilder setFirstPhotoPath(String firstPhotoPath) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBeanBuilder)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean$a;", new Object[]{this, firstPhotoPath});
            }

            this.firstPhotoPath = firstPhotoPath;
            return this;
        }


        /**
         * Each call makes a new bean from the builder's values at that moment. For example,
         * setFolderName("Camera").setCount(3).build() gives name "Camera" and count 3, with a null
         * folder ID, first-photo ID 0 and a null first-photo path.
         */
        public SystemMediaPhotoFolderBean build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (SystemMediaPhotoFolderBean)ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/bean/SystemMediaPhotoFolderBean;", new Object[]{this});
            }

            return new SystemMediaPhotoFolderBean(this);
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

        // The order string, string, int, long, string must match the Parcel constructor field for
        // field. Null strings are written as null and read back as null, so an unset folder ID
        // survives the round trip.
        dest.writeString(this.folderId);
        dest.writeString(this.folderName);
        dest.writeInt(this.count);
        dest.writeLong(this.firstPhotoID);
        dest.writeString(this.firstPhotoPath);

    }


}
