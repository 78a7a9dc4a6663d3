/*
 * Turns an http or https photo id string into a RemotePhotoIdBean. isSupported and parse both
 * classify the id with ExPhenixSchemeType.getPhotoIdScheme; parse rejects a null scheme or a local
 * one by throwing IllegalParserException and hands http and https ids to buildRemoteBean. That
 * method picks a request object, derives a standard URL and a file id depending on whether the id
 * carries exclude or customkey parameters, and fills a bean builder with the file id's MD5, the
 * config sizes and values read from the request. The remaining static helpers cover URL decoding,
 * reading a size from digits, extracting a file name and MD5 hex encoding.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.bean.QueryUri;
import com.taobao.cun.bundle.foundation.media.bean.photo.IPhotoIdBean;
import com.taobao.cun.bundle.foundation.media.bean.photo.RemotePhotoIdBean;
import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.QrCodeProcessorManager;

/**
 * Keeps no instance state, so one instance can serve any number of calls.
 */
public class RemotePhotoIdParser implements PhotoIdParser {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isSupported(@NonNull String photoId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, photoId});
        }
        // An unrecognized id yields a null scheme, which matches neither constant, so it is
        // reported as unsupported instead of throwing.
        ExPhenixSchemeType phenixScheme = ExPhenixSchemeType.getPhotoIdScheme(photoId);
        return  (phenixScheme == ExPhenixSchemeType.HTTP) |
               (phenixScheme == ExPhenixSchemeType.HTTPS);
    }

    @NonNull
    @Override
    public IPhotoIdBean parse(@NonNull String photoId, @Nullable
                      PhotoProcessConfig config) throws IllegalParserException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (IPhotoIdBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/IPhotoIdBean;", new Object[]{this, photoId, config});
        }
        ExPhenixSchemeType phenixScheme = ExPhenixSchemeType.getPhotoIdScheme(photoId);
        // Checked before the switch, because switching on a null enum value would throw
        // NullPointerException.
        if(phenixScheme == null){
            throw new IllegalParserException("the photoId should have a corresponding ExPhenixSchemeType, " +
                    "and the illegal photoIdStr is " + photoId);
        }
        switch (phenixScheme){
            case HTTP:
            case HTTPS:
                return buildRemoteBean(photoId,  phenixScheme, config);
            // Local schemes are rejected explicitly, so a caller that skipped isSupported gets a
            // message naming the offending id.
            case FILE:
            case FILEN:
            case FILES:
            case MEDIA:
                throw new IllegalParserException("the photoIdBean parser in CunMedia bundle " +
                        "shouldn't process file filen files or media scheme photoIdStr, " +
                        "and the illegal photoIdStr is " + photoId);
            // Reached only for a scheme constant not listed in the cases above.
            default:
                throw new IllegalParserException(String.format(Locale.getDefault(),
                        "unknown exception, don't support current ExPhenixSchemeType, and the phenixScheme is %s and the photoId is %s",
                        phenixScheme.toString(), photoId));
        }
    }

    /**
     * config may be null, and every use of it below is guarded, including the maxSize check near
     * the end.
     */
    private static RemotePhotoIdBean buildRemoteBean(@NonNull String photoId, @NonNull ExPhenixSchemeType remoteScheme, @Nullable PhotoProcessConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RemotePhotoIdBean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/cun/bundle/foundation/media/enumeration/ExPhenixSchemeType;Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photo/RemotePhotoIdBean;", new Object[]{photoId, remoteScheme, config});
        }
        // reuse the request supplied in the config, otherwise parse it from the photo id
        com.taobao.phenix.request.d request;
        // A config without a request takes the else branch, the same as a null config.
        if (config != null && config.getRequest() != null) {
            request = config.getRequest();
        } else {
            request = com.taobao.phenix.request.d.c(photoId);
        }
        // Stays GENERAL unless the customkey branch finds a non-empty fileidtype value.
        FileIdType fileIdType = FileIdType.GENERAL;
        String fileId;
        String standardUrl;
        // Holds the same string as photoId, and the branches below parse it as given.
        String decode_photoId = photoId;
        // contains() matches anywhere in the string, not only a query key. Because this test comes
        // first, an id holding both exclude and customkey takes this branch.
        if(photoId.contains("exclude")){
            QueryUri queryUri = new QueryUri(decode_photoId);
            // The value is a dash-separated list of further query keys, which are split out and
            // removed below.
            String excludeIdx = queryUri.getRequiredValue("exclude");

            List<String> toBeDeleted = new LinkedList<>();
            toBeDeleted.add("exclude");
            // This first pass removes only exclude, so the standard URL keeps every other
            // parameter.
            queryUri.removeKeys(toBeDeleted);

            standardUrl = queryUri.toString();

            // The list still holds exclude, which is already gone, plus the listed keys, so the
            // file id is cropped from a URL lacking them; for example, with a=1&b=2&exclude=b the
            // standard URL keeps a and b, while the string passed to crop no longer has b.
            Collections.addAll(toBeDeleted, excludeIdx.split("-"));
            queryUri.removeKeys(toBeDeleted);

            fileId = remoteScheme.crop(queryUri.toString());
        }else if(photoId.contains("customkey")){
            QueryUri queryUri = new QueryUri(decode_photoId);

            String type = queryUri.getValue("fileidtype");
            // A non-numeric fileidtype is logged and leaves typeInt at 0, and that 0 is still
            // passed to ofFileIdType.
            if(!TextUtils.isEmpty(type)){
                int typeInt = 0;
                try{
                    typeInt = Integer.parseInt(type);
                }catch (Exception e){
                    CunLogger.logStackTrace(e);
                }
                fileIdType = FileIdType.ofFileIdType(typeInt);
            }

            // The customkey value itself becomes the file id, and both customkey and fileidtype
            // are then stripped so the standard URL has neither.
            fileId = queryUri.getRequiredValue("customkey");
            List<String> toBeDeleted = new LinkedList<>();
            toBeDeleted.add("customkey");
            toBeDeleted.add("fileidtype");
            queryUri.removeKeys(toBeDeleted);
            standardUrl = queryUri.toString();
        } else{
            standardUrl = photoId;
            // With neither special parameter, the whole id is the standard URL, and a non-empty
            // request.d replaces the cropped id as the file id.
            if(TextUtils.isEmpty(request.d)){
                fileId = remoteScheme.crop(photoId);
            }else{
                fileId = request.d;
            }
        }

        // The bean's photo id is the MD5 of the file id, so URLs that differ only in excluded
        // keys, or that share a customkey, map to the same photo id.
        String photoIdMd5 = Md5Utils.md5(fileId);

        RemotePhotoIdBean.Builder builder = new RemotePhotoIdBean.Builder();
        builder.setOriginPhotoId(photoId)
                .setPhotoIdScheme(remoteScheme)
                .setStandardUrl(standardUrl)
                .setPhotoId(photoIdMd5);

        // The encrypt flag comes from the global manager's enabled state at parse time, not from
        // the id or the config.
        builder.setEncrypt(QrCodeProcessorManager.getInstance().isEnabled());

        builder.setFileId(fileId).setFileIdType(fileIdType);
        // Config sizes are applied only when non-null, which leaves the bean builder's own values
        // in place otherwise.
        if(config != null){
            if(config.targetSize != null){
                builder.setPhotoSize(config.targetSize);
            }
            if(config.maxSize != null){
                builder.setRawPhotoSize(config.maxSize);
            }
        }
        builder.setPhotoExt(request.e);
        // A raw size built from request.f and request.g is set only when request.b() and request.i
        // are both true and the config gave no max size, so a max size from the config takes
        // priority.
        if(request.b()){
            if(request.i &&
                    (config == null || config.getMaxSize() == null)
                    ) {
                builder.setRawPhotoSize(new PhotoSize(request.f, request.g));
            }

        }
        return builder.build();
    }


    /**
     * A null or empty input is returned as is. Any other input is URL-decoded as UTF-8 only if it
     * contains .abn. Since UTF-8 is always supported, the catch just keeps the original string.
     */
    private static String decodeUrl(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        String decodedPath = url;
        if(!TextUtils.isEmpty(decodedPath)){
            if(decodedPath.contains(".abn")){
                try {
                    decodedPath = URLDecoder.decode(decodedPath, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    //do nothing.
                }
            }
        }
        return decodedPath;
    }


    /**
     * Width comes from the digits before the flag character, read right to left with rising powers
     * of ten, and height from the digits after it. Once either side meets a non-digit the loop
     * stops, so the shorter run cuts off the longer one: a1200x90. with the flag at index 5 yields
     * 200x90, while a800x600. yields 800x600. Both runs must end at a non-digit inside the string,
     * or charAt goes out of range and throws.
     */
    private static PhotoSize parsePhotoSize(String photoId, int startFlagIdx){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PhotoSize) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{photoId, new Integer(startFlagIdx)});
        }
        int pos = 1;
        int hPos = 1;
        int w = 0, h = 0;
        int factor = 0;
        // scan digits to the left (width) and right (height) of the flag together; stops when either side ends
        while(pos > 0 && hPos > 0){
            int wVal = photoId.charAt(startFlagIdx - pos) - '0';
            if(wVal >= 0 && wVal <= 9){
                w += ((int)Math.pow(10, factor)) * (wVal);
                pos += 1;
                factor += 1;
            }else{
                pos = -1;
            }

            int hVal = photoId.charAt(startFlagIdx + hPos) - '0';
            if(hVal >= 0 && hVal <= 9){
                h = (h * (10)) + (hVal);
                hPos += 1;
            }else{
                hPos = -1;
            }
        }
        return new PhotoSize(w, h);
    }

    /**
     * Returns the text after the last slash. A URL with no slash, or one ending in a slash, is
     * returned whole. A tail that contains ? becomes "a" followed by its lowercase MD5 hex, which
     * keeps query characters out of the name.
     */
    private static String extractFileName(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        String fileName = url;
        int pos = url.lastIndexOf('/');
        if(pos != -1){
            if(pos + 1 < url.length()){
                fileName = fileName.substring(pos + 1);
                if(fileName.indexOf('?') != -1){
                    fileName = "a" + md5(fileName);
                }
            }
        }
        return fileName;
    }



    /**
     * A null input gives null. Any digest or encoding failure surfaces as a RuntimeException.
     * toHex returns uppercase, so the result is lowercased here, giving 32 hex characters for the
     * 16-byte digest.
     */
    private static String md5(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{message});
        }
        if (message == null) {return null;}
        String hex = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(message.getBytes("utf-8"));
            hex = toHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException("sign error !");
        }

        return hex.toLowerCase();
    }

    private static String toHex(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{bytes});
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single-digit values get a
            // leading zero so each byte gives exactly two characters; byte 0x0A becomes 0a, then
            // 0A after uppercasing.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append("0");
                ret.append(hex);
            } else {
                ret.append(hex);
            }
        }
        return ret.toString().toUpperCase();
    }
}
