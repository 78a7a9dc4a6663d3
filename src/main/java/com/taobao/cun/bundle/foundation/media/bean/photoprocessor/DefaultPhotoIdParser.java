/*
 * Turns a photo-id string into a typed IPhotoIdBean by reading its ExPhenixSchemeType and routing
 * it to one of four builders, for the FILE, FILEN, FILES and MEDIA schemes. isSupported and parse
 * accept the same four schemes, so a caller can check a string first and then parse it. parse
 * rejects HTTP, HTTPS, any other scheme and strings with no scheme by throwing
 * IllegalParserException. Each builder records the original string and its scheme, copies the
 * target size from the optional config, and sets the photo id to the MD5 of the string after the
 * scheme's crop. A non-null $ipChange hook takes over every method.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.QueryUri;
import com.taobao.cun.bundle.foundation.media.bean.photo.FilePhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.FilenPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.FilesPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.MediaPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.util.Md5Utils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.RuntimeConfig;

public final class DefaultPhotoIdParser implements PhotoIdParser {

    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoIdParser
    public boolean isSupported(@NonNull String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }
        // A null scheme gives false, and so does any scheme outside the four that parse handles,
        // which keeps this test in step with the branches that throw there.
        ExPhenixSchemeType photoIdScheme = ExPhenixSchemeType.getPhotoIdScheme(str);
        return photoIdScheme == null ? false : photoIdScheme == ExPhenixSchemeType.FILE || photoIdScheme == ExPhenixSchemeType.FILEN || photoIdScheme == ExPhenixSchemeType.FILES || photoIdScheme == ExPhenixSchemeType.MEDIA;
    }

    @NonNull
    @Override // com.taobao.cun.bundle.foundation.media.bean.photoprocessor.PhotoIdParser
    public IPhotoIdBean parse(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) throws IllegalParserException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IPhotoIdBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/IPhotoIdBean;", new Object[]{this, str, photoProcessConfig});
        }
        // The scheme is looked up again rather than relying on isSupported, so parse still rejects
        // bad input from callers that skip the check.
        ExPhenixSchemeType photoIdScheme = ExPhenixSchemeType.getPhotoIdScheme(str);
        if (photoIdScheme != null) {
            switch (photoIdScheme) {
                case FILE:
                    return parseFile(str, photoProcessConfig);
                case FILEN:
                    return parseFilen(str, photoProcessConfig);
                case FILES:
                    return parseFiles(str, photoProcessConfig);
                case MEDIA:
                    return parseMedia(str, photoProcessConfig);
                case HTTP:
                case HTTPS:
                    // IllegalParserException is unchecked, so this propagates to callers that have
                    // no try block.
                    throw new IllegalParserException("the photoIdBean parser in BaseMedia bundle shouldn't process http and https scheme photoIdStr, and the illegal photoIdStr is " + str);
                default:
                    throw new IllegalParserException(String.format(Locale.getDefault(), "unknown exception, don't support current ExPhenixSchemeType, and the phenixScheme is %s and the photoId is %s", photoIdScheme.toString(), str));
            }
        } else {
            throw new IllegalParserException("the photoId should have a corresponding ExPhenixSchemeType, and the illegal photoIdStr is " + str);
        }
    }

    private static FilePhotoIdBean parseFile(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilePhotoIdBean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilePhotoIdBean;", new Object[]{str, photoProcessConfig});
        } else {
            FilePhotoIdBean.Builder builder = new FilePhotoIdBean.Builder();
            builder.setOriginPhotoId(str).setPhotoIdScheme(ExPhenixSchemeType.FILE);
            // The cropped form is both the stored full path and the MD5 input, so two strings with
            // the same cropped part get the same photo id.
            String crop = ExPhenixSchemeType.FILE.crop(str);
            builder.setPhotoId(Md5Utils.md5(crop)).setPhotoFullPath(crop);
            // The size is copied only when both the config and its targetSize are present.
            // Otherwise the builder keeps its own default.
            if (!(photoProcessConfig == null || photoProcessConfig.targetSize == null)) {
                builder.setPhotoSize(photoProcessConfig.targetSize);
            }
            // The last dot is searched in the whole original string, and the extension keeps that
            // dot: a string ending in /img/a.jpg gives .jpg. With no dot, or a dot only at index
            // 0, no extension is set. A dotted directory with an undotted name, such as /d.v2/a,
            // gives .v2/a.
            int lastIndexOf = str.lastIndexOf('.');
            if (lastIndexOf > 0) {
                builder.setPhotoExt(str.substring(lastIndexOf));
            }
            return builder.build();
        }
    }

    private static FilenPhotoIdBean parseFilen(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilenPhotoIdBean) ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilenPhotoIdBean;", new Object[]{str, photoProcessConfig});
        } else {
            FilenPhotoIdBean.Builder builder = new FilenPhotoIdBean.Builder();
            builder.setOriginPhotoId(str).setPhotoIdScheme(ExPhenixSchemeType.FILEN);
            // Unlike the FILE case, no full path or extension is recorded here, only the MD5 of
            // the cropped string.
            builder.setPhotoId(Md5Utils.md5(ExPhenixSchemeType.FILEN.crop(str)));
            if (!(photoProcessConfig == null || photoProcessConfig.targetSize == null)) {
                builder.setPhotoSize(photoProcessConfig.targetSize);
            }
            return builder.build();
        }
    }

    private static FilesPhotoIdBean parseFiles(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilesPhotoIdBean) ipChange.ipc$dispatch("d.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/FilesPhotoIdBean;", new Object[]{str, photoProcessConfig});
        } else {
            FilesPhotoIdBean.FilesPhotoIdBeanBuilder builder = new FilesPhotoIdBean.FilesPhotoIdBeanBuilder();
            builder.setOriginPhotoId(str).setPhotoIdScheme(ExPhenixSchemeType.FILES);
            // This follows the FILEN case but uses the FILES builder and the FILES crop.
            builder.setPhotoId(Md5Utils.md5(ExPhenixSchemeType.FILES.crop(str)));
            if (!(photoProcessConfig == null || photoProcessConfig.targetSize == null)) {
                builder.setPhotoSize(photoProcessConfig.targetSize);
            }
            return builder.build();
        }
    }

    private static MediaPhotoIdBean parseMedia(@NonNull String str, @Nullable PhotoProcessConfig photoProcessConfig) throws IllegalParserException {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaPhotoIdBean) ipChange.ipc$dispatch("e.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/MediaPhotoIdBean;", new Object[]{str, photoProcessConfig});
        } else {
            MediaPhotoIdBean.Builder builder = new MediaPhotoIdBean.Builder();
            builder.setOriginPhotoId(str).setPhotoIdScheme(ExPhenixSchemeType.MEDIA);
            if (!(photoProcessConfig == null || photoProcessConfig.targetSize == null)) {
                builder.setPhotoSize(photoProcessConfig.targetSize);
            }
            QueryUri queryUri = new QueryUri(str);
            // The kind value is read here, before its key is removed further down, because it is
            // needed again when choosing the image kind.
            String requiredValue = queryUri.getRequiredValue("kind");
            queryUri.getRequiredValue("path");
            // Drop the query keys so only the media image id remains after cropping the scheme
            List<String> keys = new LinkedList<>();
            keys.add("kind");
            keys.add("path");
            queryUri.removeKeys(keys);
            // What remains after the crop must parse as a decimal long, for example 12345 becomes
            // image id 12345. Anything else, including leftover query text, prints the stack trace
            // and raises IllegalParserException.
            String crop = ExPhenixSchemeType.MEDIA.crop(queryUri.toString());
            builder.setPhotoId(Md5Utils.md5(crop));
            try {
                builder.setSystemMediaImageId(Long.parseLong(crop));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                throw new IllegalParserException(String.format(Locale.getDefault(), "the PhotoID [%1$s] isn't a legal MediaPhotoId!", str));
            }
            // Kind codes are mapped as follows: mini becomes 1, mirco (matched exactly as spelled)
            // becomes 3, and full becomes 2. An absent or other value falls back to 1 outside a
            // debug run, but throws when RuntimeConfig reports a debug run. The numeric id is
            // checked first, so a bad id fails before the kind is examined.
            if ("mini".equals(requiredValue)) {
                builder.setSystemMediaImageKind(1);
            } else if ("mirco".equals(requiredValue)) {
                builder.setSystemMediaImageKind(3);
            } else if ("full".equals(requiredValue)) {
                builder.setSystemMediaImageKind(2);
            } else if (!RuntimeConfig.isDebugRunning()) {
                builder.setSystemMediaImageKind(1);
            } else {
                throw new IllegalParserException(String.format(Locale.getDefault(), "the PhotoID [%1$s] isn't a legal MediaPhotoId!", str));
            }
            return builder.build();
        }
    }
}
