/*
 * Static helpers that carry a share from content to another app: createQrCodeBitmap renders a URL
 * as a QR bitmap, compressBitmapToPng shrinks a bitmap to thumbnail bytes, and the share methods
 * wrap image files in URIs and start send intents. Every method that turns a file into a URI uses
 * a content URI on API 24 and above and a file URI below. shareTaoPassword picks one of two
 * password creators from config and hands the result to one of the two callback classes. Both
 * callbacks, like the old-API path, fall back to ShareImgActivity on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.pattern.activity.ShareImgActivity;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.share.taopassword.ALPassWordSDKManager;
import com.taobao.share.taopassword.busniess.model.ALCreatePassWordModel;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShareUtils {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SHARE_BASIC_CONFIG_KEY = "shareBasicConfig";
    private static final String TENCENT_SHARE_CONFIG_KEY = "tencentShareConfig";
    private static final String TMALL_ICON_LIST_KEY = "tmall_shareIcon_list";
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * Returns true only when the package manager finds the package. A null context or a
     * NameNotFoundException both leave info null, which gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo info = null;
        try {
            if (context != null) info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * Starts whatever launch intent the package manager returns for the package, from the given
     * context.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * Returns null for a null or blank URL, a null context, or a failed encode; otherwise returns
     * a black-on-white RGB_565 bitmap.
     */
    public static Bitmap createQrCodeBitmap(Context context, String url) {
        if (url == null || url.trim().length() == 0 || context == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // Uses the highest error-correction level and a zero margin, so the code spans the whole
        // bitmap with no quiet zone.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 0);

        BitMatrix matrix ;
        com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

        try {
            // Both sides are 250 dp converted to pixels, for example 500 by 500 on a density-2
            // screen. Width and height below are read back from the matrix rather than reusing
            // these values.
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, ScreenUtil.dpToPx(context, 250.0F), ScreenUtil.dpToPx(context, 250.0F), hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        // Row-major buffer: module (x, y) goes to index y * width + x, so x = 3, y = 2 in a
        // 500-wide matrix is index 1003. Set modules become opaque black and all others opaque
        // white.
        int[] pixels = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        CunLogger.debug("TestTime", "time = " + (System.currentTimeMillis() - now));
        return bitmap;
    }

    /**
     * Scales to a fixed 120 by 120 whatever the source aspect ratio, then returns the PNG bytes.
     * The quality value has no effect on PNG output.
     */
    public static byte[] compressBitmapToPng(Bitmap bitmap, boolean recycle) {
        int w = 120;
        int h = 120;
        int quality = 100;
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos); // PNG is lossless

        // recycle acts on the bitmap returned by the scaling step, which the local variable now
        // refers to.
        if (recycle){
            bitmap.recycle();
        }

        byte[] result = baos.toByteArray();
        // The bytes are copied out before closing, so a close failure is only printed and doesn't
        // change the result.
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Channel codes: 2 and 4 send the file through shareToWechat with the session and timeline
     * types, and 1 sends it through shareToQq. Channel 64 shows a path toast and opens the file
     * with openAlbumImage. For 1, 2 and 4, a ShareResultEvent tagged with share_source and marked
     * successful is posted as soon as the share call returns.
     */
    public static void shareImageByChannel(Activity activity, int channel, File source, String share_source) {
        if (channel == 2) {
            ShareTrack.trackWidgetClick("WXQrcodeShare");
            ShareAppUtil.shareToWechat(activity, null, source, null, null, ShareAppUtil.SHARE_TYPE_SESSION);
            EventBus.getDefault().post(new ShareResultEvent(2, share_source, true));
        } else if (channel == 4) {
            ShareTrack.trackWidgetClick("WXMomentQrcodeShare");
            ShareAppUtil.shareToWechat(activity, null, source, null, null, ShareAppUtil.SHARE_TYPE_TIMELINE);
            EventBus.getDefault().post(new ShareResultEvent(4, share_source, true));
        } else if (channel == 1) {
            ShareTrack.trackWidgetClick("QQQrcodeShare");
            ShareAppUtil.shareToQq(activity, source);
            EventBus.getDefault().post(new ShareResultEvent(1, share_source, true));
        } else if (channel == 64) {
            ScreenUtil.showToast(activity, "二维码已保存到" + source.getPath() + "路径，打开相册即可查看");
            openAlbumImage(activity, source.getPath());
        } else {
            // Any other channel ends here, and the saved-path toast appears only when a file with
            // a non-empty path was passed.
            if (source != null && StringUtils.isNotEmpty(source.getPath())) {
                ScreenUtil.showToast(activity, "图片已保存到" + source.getPath() + "路径，打开相册即可查看");
            }
        }
    }

    public static void shareImageFile(Context context, Intent intent, File image) {
        // Does nothing unless all three arguments are non-null and the file exists. The caller's
        // intent is started directly with no chooser, so whatever target it carries decides the
        // receiver.
        if (context != null && intent != null && image != null && image.exists()) {
            intent.setType("image/*");
            intent.setAction("android.intent.action.SEND");
            Uri imageUri = null;
            // From API 24, handing a file URI to another app throws, so the file goes through
            // FileProvider under the authority packageName + ".provider", which must match the
            // provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context,context.getPackageName() + ".provider", image);
            } else {
                imageUri = Uri.fromFile(image);
            }
            intent.putExtra("android.intent.extra.STREAM",
                    imageUri);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same URI choice as shareImageFile, but builds its own SEND intent and always shows
     * a chooser.
     */
    public static void shareImageFromPath(Context context, String pathName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File imageFileToShare = new File(pathName);

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFileToShare);
        } else {
            imageUri = Uri.fromFile(imageFileToShare);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                imageUri);
        context.startActivity(Intent.createChooser(shareIntent, "请选择"));
    }

    public static void shareImages(Context context, Intent intent, List<File> images) {
        // A null context or intent, or a null or empty list, starts nothing. On API 24 and above
        // each file is mapped through getImageContentUri, which may add media-store rows, instead
        // of through FileProvider.
        if (context != null && intent != null && images != null && images.size() != 0) {
            ArrayList uris = new ArrayList();
            Iterator iterator = images.iterator();

            while (iterator.hasNext()) {
                File image = (File) iterator.next();

                Uri imageUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = getImageContentUri(context, image);
                } else {
                    imageUri = Uri.fromFile(image);
                }
                uris.add(imageUri);
            }

            intent.setType("image/*");
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            context.startActivity(Intent.createChooser(intent, "请选择"));
        }
    }

    /**
     * Builds URIs the same way as shareImages, but starts the caller's intent without a chooser,
     * so an explicit package or component set on it picks the receiver.
     */
    public static void shareImagesDirect(Context context, Intent intent, List<File> images) {
        if (context != null && intent != null && images != null && images.size() != 0) {
            ArrayList uris = new ArrayList();
            Iterator iterator = images.iterator();

            while (iterator.hasNext()) {
                File image = (File) iterator.next();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uris.add(getImageContentUri(context, image));
                } else {
                    uris.add(Uri.fromFile(image));
                }
            }

            intent.setType("image/*");
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            context.startActivity(intent);
        }
    }

    /**
     * On API 23 and below no password is created; ShareImgActivity opens directly with the content
     * and with the channel as from_flag. Above that, the config key createTaoPasswordMode,
     * defaulting to "mtop", picks the creator. The value "mtop" uses TaoPasswordCreator with
     * TaoPasswordShareCallback, and any other value uses ALPassWordSDKManager with
     * TaoPasswordCreateCallback.
     */
    public static void shareTaoPassword(final Activity activity, final ShareContent shareContent, final int channel) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            Intent imgPannelIntent = new Intent(activity, ShareImgActivity.class);
            imgPannelIntent.putExtra("shareContent", shareContent);
            imgPannelIntent.putExtra("from_flag", channel);
            activity.startActivity(imgPannelIntent);
        } else {
            ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
            boolean mtopMode = "mtop".equals(configCenterService.getConfig("createTaoPasswordMode", "mtop"));

            if(mtopMode) {
                String picUrl = "";
                // Picture priority is taopasswordPicUrl, then the imgUrl of a CShareNormalModel,
                // and otherwise an empty string.
                if (StringUtils.isNotEmpty(shareContent.taopasswordPicUrl)) {
                    picUrl = shareContent.taopasswordPicUrl;
                } else {
                    if (shareContent.shareModel != null && shareContent.shareModel instanceof CShareNormalModel) {
                        picUrl = ((CShareNormalModel)shareContent.shareModel).imgUrl;
                    }
                }

                // Target priority is longUrl, then shortUrl, then pageUrl. With longUrl empty and
                // shortUrl "s" the target is "s"; with both empty it is pageUrl.
                String targetUrl = !StringUtils.isEmpty(shareContent.longUrl) ? shareContent.longUrl : !StringUtils.isNotEmpty(shareContent.shortUrl) ? shareContent.pageUrl:shareContent.shortUrl;
                TaoPasswordCreator.genSharePassword(targetUrl, "other", shareContent.title, shareContent.bizId, picUrl, new TaoPasswordShareCallback(shareContent, channel, activity));
            } else {
                String targetUrl = !StringUtils.isEmpty(shareContent.longUrl) ? shareContent.longUrl : !StringUtils.isNotEmpty(shareContent.shortUrl) ? shareContent.pageUrl:shareContent.shortUrl;
                ALCreatePassWordModel model = new ALCreatePassWordModel();
                model.bizId = shareContent.bizId;
                model.title = shareContent.title;
                model.targetUrl = targetUrl;
                String picUrl = "";
                if (StringUtils.isNotEmpty(shareContent.taopasswordPicUrl)) {
                    picUrl = shareContent.taopasswordPicUrl;
                } else {
                    if (shareContent.shareModel != null && shareContent.shareModel instanceof CShareNormalModel) {
                        picUrl = ((CShareNormalModel)shareContent.shareModel).imgUrl;
                    }
                }
                model.picUrl = picUrl;

                // These fixed source, template, pop and target values go into every SDK request,
                // whatever the channel.
                model.setSourceType("qrcode");
                model.templateId = "common";
                model.popType = "item";
                model.target = "cuntaoShare";

                ALPassWordSDKManager.getInstance().createPassWord(activity, model, new TaoPasswordCreateCallback(shareContent, channel, activity));
            }
        }
    }

    public static void openAlbumImage(Context context, String albumImagePath) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(
                        context,
                        context.getApplicationContext().getPackageName() + ".provider",
                        new File(albumImagePath));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startIntentSafely(context, intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.fromFile(new File(albumImagePath));
                intent.setDataAndType(uri, "image/*");
                // Needed when the context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntentSafely(context, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "打开相册失败,请手动打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    // Looks up the media store entry for the file, inserting one if none exists.
    private static Uri getImageContentUri(Context context, File imageFile) {
        // Matches rows whose _data column equals the absolute path. A found id is appended to the
        // external images base URI, so id 42 gives a URI ending in /media/42.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        Uri retUri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                retUri = Uri.withAppendedPath(baseUri, "" + id);
            }

            cursor.close();
        }

        // When no row matched, a new row holding only the path is inserted and the URI returned by
        // insert is used.
        if (retUri == null) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            retUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return retUri;
    }

    /**
     * True when at least one activity can handle the intent.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        return hasResolvableActivity(context, intent, 0);
    }

    /**
     * True only when more than minSize activities resolve, so minSize 1 needs at least two.
     */
    public static boolean hasResolvableActivity(Context context, Intent intent, int minSize) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        return infos.size() <= minSize ? false : true;
    }

    /**
     * Shows a fixed not-found message when no activity resolves.
     */
    public static void startIntentSafely(Context context, Intent intent) {
        startIntentOrToast(context, intent, "没找到可以使用的应用");
    }

    // Starts the intent if some activity can handle it, otherwise shows the given message.
    public static void startIntentOrToast(Context context, Intent intent, String toastMessage) {
        if (isIntentResolvable(context, intent)) {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Passes the calling activity, or null for other contexts, to ContextParams.attach
            // before starting.
            ContextParams.attach(intent, context instanceof Activity ? (Activity) context : null);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
        }
    }

}
