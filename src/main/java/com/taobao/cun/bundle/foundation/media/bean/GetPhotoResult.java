/*
 * Collects a photo request's output for up to four formats (bitmap, file path, H5 string, Base64),
 * each held as a Result that is either a value or an error code with message. The caller creates
 * the builder with the requested-types mask, fills each slot at most once with a success setter or
 * an error setter, and can then call setResult to put one error into every requested slot still
 * empty. After build, each getter checks the mask again, so a value stored for a format that was
 * not requested is never exposed.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;

/**
 * Holds one Result per output format; resultTypes is the set of formats the caller asked for,
 * tested through GetPhotoResultType.isSupport.
 */
public class GetPhotoResult {

    /**
     * Copied unchanged from the builder and consulted on every getter call rather than at build
     * time.
     */
    private final int resultTypes;

    private Result<Bitmap> bitmap;

    private Result<String> base64;

    private Result<String> filePath;

    private Result<String> h5String;

    /**
     * Copies the builder's Result references as they are, so a builder that is built twice hands
     * the same Result objects to both instances.
     */
    private GetPhotoResult(GetPhotoResultBuilder builder){
        this.resultTypes = builder.resultTypes;
        this.bitmap = builder.bitmap;
        this.filePath = builder.filePath;
        this.h5String = builder.h5String;
        this.base64 = builder.base64;
    }

    @Nullable
    public Result<Bitmap> getBitmap() {
        // Returns null in two cases: BITMAP is not in resultTypes, or it is requested but the
        // builder never set it. Callers must handle both.
        return GetPhotoResultType.BITMAP.isSupport(resultTypes)?bitmap : null;
    }

    @Nullable
    public Result<String> getFilePath() {
        return GetPhotoResultType.FILEPATH.isSupport(resultTypes)?filePath : null;
    }

    @Nullable
    public Result<String> getH5String() {
        return GetPhotoResultType.H5STRING.isSupport(resultTypes)?h5String : null;
    }

    @Nullable
    public Result<String> getBase64() {
        return GetPhotoResultType.BASE64.isSupport(resultTypes)?base64 : null;
    }

    /**
     * Each of the four slots is write-once. The value setter and the error setter for a format
     * share one field, so after either has run, a second call to either throws
     * IllegalStateException.
     */
    public static class GetPhotoResultBuilder {
        private final int resultTypes;

        private Result<Bitmap> bitmap;

        private Result<String> base64;

        private Result<String> filePath;

        private Result<String> h5String;

        public GetPhotoResultBuilder(int resultTypes){
            this.resultTypes = resultTypes;
        }

        public GetPhotoResultBuilder setBitmap(@NonNull Bitmap bitmap){
            // A non-null field means this format was already decided, whether it holds a value or
            // an error, so success cannot overwrite an earlier failure or the reverse.
            if(this.bitmap!=null){
                throw new IllegalStateException("the bitmap result has been set!");
            }
            this.bitmap = Result.of(bitmap);
            return this;
        }

        public GetPhotoResultBuilder setBitmapResult(int errorCode, String errorMessage){
            if(bitmap!=null){
                throw new IllegalStateException("the bitmap result has been set!");
            }
            this.bitmap = Result.ofError(errorCode,errorMessage);
            return this;
        }

        public GetPhotoResultBuilder setFilePath(String filePath){
            if(this.filePath!=null){
                throw new IllegalStateException("the filepath result has been set!");
            }
            this.filePath = Result.of(filePath);
            return this;
        }

        public GetPhotoResultBuilder setFilePathResult(int errorCode, String errorMessage){
            if(filePath!=null){
                throw new IllegalStateException("the filepath result has been set!");
            }
            this.filePath = Result.ofError(errorCode,errorMessage);
            return this;
        }

        public GetPhotoResultBuilder setH5String(String h5String){
            if(this.h5String !=null){
                throw new IllegalStateException("the h5string result has been set!");
            }
            this.h5String = Result.of(h5String);
            return this;
        }

        public GetPhotoResultBuilder setH5StringResult(int errorCode, String errorMessage){
            if(h5String!=null){
                throw new IllegalStateException("the h5string result has been set!");
            }
            this.h5String = Result.ofError(errorCode,errorMessage);
            return this;
        }

        public GetPhotoResultBuilder setBase64(String base64){
            if(this.base64!=null){
                throw new IllegalStateException("the base64 result has been set!");
            }
            this.base64 = Result.of(base64);
            return this;
        }

        public GetPhotoResultBuilder setBase64Result(int errorCode, String errorMessage){
            if(base64!=null){
                throw new IllegalStateException("the basse64 result has been set!");
            }
            this.base64 = Result.ofError(errorCode,errorMessage);
            return this;
        }

        // Applies the given error to every requested result type that has not been set yet.
        public GetPhotoResultBuilder setResult(int errorCode, String errorMessage){
            // The null check runs before each setter, so setResult never triggers the write-once
            // exception and keeps results that were already set. Example: the mask requests BITMAP
            // and FILEPATH, setFilePath("a.jpg") was called, and then setResult(1, "fail") runs.
            // filePath stays "a.jpg", bitmap gets error 1, and the unrequested slots stay null.
            if(this.bitmap==null&& GetPhotoResultType.BITMAP.isSupport(resultTypes)){
                setBitmapResult(errorCode,errorMessage);
            }
            if(filePath==null&&GetPhotoResultType.FILEPATH.isSupport(resultTypes)){
                setFilePathResult(errorCode,errorMessage);
            }
            if(h5String ==null&&GetPhotoResultType.H5STRING.isSupport(resultTypes)){
                setH5StringResult(errorCode,errorMessage);
            }
            if(base64==null&&GetPhotoResultType.BASE64.isSupport(resultTypes)){
                setBase64Result(errorCode,errorMessage);
            }
            return this;
        }

        /**
         * No check is made that every requested format was filled, and the builder stays usable
         * afterwards.
         */
        public GetPhotoResult build(){
            return new GetPhotoResult(this);
        }
    }

}
