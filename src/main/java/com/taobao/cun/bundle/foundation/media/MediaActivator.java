/*
 * Starts and stops the media bundle. At start it checks the app runtime, applies the params map,
 * starts image loading, registers the photo id parsers and three services, and initializes
 * MediaProvider. JS bridges are registered later, in lazyInit. The params decide which network api
 * names MediaKeys.Defaults hold, whether photo encryption is on, and which response code and QR
 * code processors QrCodeProcessorManager uses, each processor chosen by class name through
 * reflection. selfStop undoes the parser, service and JS bridge registrations, using the same
 * parser instances and plugin names.
 */
package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.task.TaskScheduler;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.media.bean.PhotoIdBeanFactory;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.DefaultPhotoIdParser;
import com.taobao.cun.bundle.foundation.media.bean.photoprocessor.RemotePhotoIdParser;
import com.taobao.cun.bundle.foundation.media.jsbridge.CunFileJsBridge;
import com.taobao.cun.bundle.foundation.media.jsbridge.CunPhotoJsBridge;
import com.taobao.cun.bundle.foundation.media.jsbridge.CunWaterMarkCameraJsBridge;
import com.taobao.cun.bundle.foundation.media.jsbridge.PhotoJsBridge;
import com.taobao.cun.bundle.foundation.media.processor.AbsResponseCodeProcessor;
import com.taobao.cun.bundle.foundation.media.processor.IQrCodeProcessor;
import com.taobao.cun.bundle.foundation.media.provider.MediaProvider;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.CunDiskCacheManager;
import unnamed.ModuleInfo;
import unnamed.PhenixInitializer;
import unnamed.PluginRegistry;
import unnamed.QrCodeProcessorManager;
import unnamed.RuntimeConfig;

@Keep
@ModuleInfo
public final class MediaActivator extends IniBundleActivator {

    private static final String TAG = MediaActivator.class.getSimpleName();

    /**
     * Keys read from the params map passed to selfStart. Each value is expected to be a String.
     */
    private static final String APP_ENG_NAME = "app-eng-name";
    private static final String ENCRYPT_PHOTO_FLAG = "encrypt_photo_flag";
    private static final String RESPONSE_CODE_PROCESSOR = "response_code_processor";
    private static final String QRCODE_PROCESSOR = "qrcode_processor";

    /**
     * Kept as static instances so that selfStop unregisters exactly the objects selfStart
     * registered.
     */
    private static final DefaultPhotoIdParser BASE_MEDIA_PARSER_PROCESSOR = new DefaultPhotoIdParser();
    private static final RemotePhotoIdParser TAOBAO_MEDIA_PARSER_PROCESSOR = new RemotePhotoIdParser();

    @Override
    public void selfStart(Map<String, Object> params) {
        super.selfStart(params);
        Log.d(TAG, "MediaActivator ----> selfStart");
        if (RuntimeConfig.getApplication() == null) {
            // Outside the app's runtime (RuntimeConfig not set up by the application) the bundle
            // refuses to start.
            throw new IllegalStateException("Plz use CunMedia Bundle in Cun app environment!");
        }
        // Params are applied first, so MediaKeys.Defaults and the QrCodeProcessorManager settings
        // are in place before the services that use them are registered.
        setActivatorParams(params);
        initPhenix();
        PhenixInitializer.register();
        registerPhotoIdParserProcessor();
        BundlePlatform.registerService(OssLinkGenerator.class, new OssLinkGeneratorImpl());
        BundlePlatform.registerService(PhotoPicker.class, new PhotoPickerImpl());
        BundlePlatform.registerService(MediaSaver.class, new DefaultMediaSaver());
        MediaProvider.initialize();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        // The JS bridges are registered here rather than in selfStart.
        initJsApi();
    }

    @Override
    public void selfStop() {
        super.selfStop();
        Log.d(TAG, "MediaActivator ----> selfStop");
        PhenixInitializer.unregister();
        unregisterPhotoIdParserProcessor();
        BundlePlatform.unregisterService(OssLinkGenerator.class);
        BundlePlatform.unregisterService(PhotoPicker.class);
        BundlePlatform.unregisterService(MediaSaver.class);
        deinitJsApi();
    }

    private static void initPhenix() {
        // InitMediaTask is handed to TaskScheduler instead of being run within this call.
        TaskScheduler.schedule(new InitMediaTask());
    }

    private void setActivatorParams(Map<String, Object> params) {
        // A null or empty map throws only in debug runs. Otherwise nothing is set, and
        // MediaKeys.Defaults keep whatever values they already had.
        if (null == params || params.size() <= 0) {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalStateException("the parameters in media bundle shouldn't be empty");
            }
        } else {
            // init mtop api
            initMtop((String) params.get(APP_ENG_NAME));
            // encrypt remote photo flag and processors
            initEncryptRemotePhotoFlag((String) params.get(ENCRYPT_PHOTO_FLAG));
            // Each value is cast to String, so a value of another type throws ClassCastException.
            // A missing key passes null.
            initResponseCodeProcessor((String) params.get(RESPONSE_CODE_PROCESSOR));
            initQrCodeProcessor((String) params.get(QRCODE_PROCESSOR));
        }
    }

    private static void initMtop(@Nullable String appEngName) {
        // Matching ignores case. Any other name, including null, falls to the last branch, which
        // leaves photoId empty.
        if ("CuntaoCRM".equalsIgnoreCase(appEngName)) {
            MediaKeys.Defaults.photoId = "mtop.cun.taobao.platformOssFileService.getAttachmentUrl4Ct";
            MediaKeys.Defaults.photoScheme = "1.0";
            MediaKeys.Defaults.photoSize = "mtop.cuntao.wireless.crmbasic.scaleimageurllist.get";
            MediaKeys.Defaults.resultType = "1.0";
        } else if ("CuntaoPartner".equalsIgnoreCase(appEngName)) {
            MediaKeys.Defaults.photoId = "mtop.cun.taobao.platformOssFileService.getAttachmentUrl4dz";
            MediaKeys.Defaults.photoScheme = "1.0";
            // For this app, photoSize is left empty; OssLinkGeneratorImpl uses it for the group
            // link request.
            MediaKeys.Defaults.photoSize = "";
            MediaKeys.Defaults.resultType = "1.0";
        } else {
            CunLogger.debug(TAG, "the gov client hasn't oss mtop api");
            MediaKeys.Defaults.photoId = "";
            MediaKeys.Defaults.photoScheme = "1.0";
            MediaKeys.Defaults.photoSize = "";
            MediaKeys.Defaults.resultType = "1.0";
        }
    }

    private void initEncryptRemotePhotoFlag(@Nullable String encryptPhotoFlag) {
        // Null or empty leaves both settings untouched. Otherwise only "true", in any letter case,
        // gives true; for example, "yes" gives false.
        if (!TextUtils.isEmpty(encryptPhotoFlag)) {
            boolean flag = Boolean.parseBoolean(encryptPhotoFlag);
            // The same flag drives both the QR code manager and
            // CunDiskCacheManager.setUseInternal.
            QrCodeProcessorManager.getInstance().setEnabled(flag);
            CunDiskCacheManager.setUseInternal(flag);
        }
    }

    private void initResponseCodeProcessor(@Nullable String className) {
        // An empty name leaves the current processor unchanged.
        if (TextUtils.isEmpty(className)) {
            return;
        }
        AbsResponseCodeProcessor processor = null;
        try {
            // The named class needs a no-argument constructor that newInstance can reach. A
            // missing class or a failed construction is only printed, not rethrown.
            Object instance = Class.forName(className).newInstance();
            if (instance instanceof AbsResponseCodeProcessor) {
                processor = (AbsResponseCodeProcessor) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached even after a failed lookup or a wrong type, so a bad class name
        // sets the processor to null.
        QrCodeProcessorManager.getInstance().setResponseCodeProcessor(processor);
    }

    private void initQrCodeProcessor(@Nullable String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        IQrCodeProcessor processor = null;
        try {
            Object instance = Class.forName(className).newInstance();
            if (instance instanceof IQrCodeProcessor) {
                processor = (IQrCodeProcessor) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As with the response code processor, a bad class name or a wrong type sets the QR code
        // processor to null.
        QrCodeProcessorManager.getInstance().setQrCodeProcessor(processor);
    }

    private static void registerPhotoIdParserProcessor() {
        // Both parsers are registered in this order, the default one first.
        PhotoIdBeanFactory.registerProcessor(BASE_MEDIA_PARSER_PROCESSOR);
        PhotoIdBeanFactory.registerProcessor(TAOBAO_MEDIA_PARSER_PROCESSOR);
    }

    private static void unregisterPhotoIdParserProcessor() {
        PhotoIdBeanFactory.unregisterProcessor(BASE_MEDIA_PARSER_PROCESSOR);
        PhotoIdBeanFactory.unregisterProcessor(TAOBAO_MEDIA_PARSER_PROCESSOR);
    }

    private static void initJsApi() {
        // The plugin names here must match those in deinitJsApi for the plugins to be removed on
        // stop.
        PluginRegistry registry = BundlePlatform.getService(PluginRegistry.class);
        registry.registerJsPlugin("CUNFile", CunFileJsBridge.class, true);
        registry.registerJsPlugin("CUNPhoto", CunPhotoJsBridge.class, true);
        registry.registerJsPlugin("CTCamera", CunWaterMarkCameraJsBridge.class, true);
        registry.registerJsPlugin("FileService", PhotoJsBridge.class, true);
        // Aliases tie a method name on one plugin to a method on another: FileService.previewFile
        // with CUNFile.previewFile, and CUNPhoto.getTFSImageUrl with FileService.getTFSImageUrl.
        registry.registerAlias("FileService", "previewFile", "CUNFile", "previewFile");
        registry.registerAlias("CUNPhoto", "getTFSImageUrl", "FileService", "getTFSImageUrl");
    }

    private static void deinitJsApi() {
        PluginRegistry registry = BundlePlatform.getService(PluginRegistry.class);
        registry.unregisterPlugin("CUNFile");
        registry.unregisterPlugin("CUNPhoto");
        registry.unregisterPlugin("CTCamera");
        registry.unregisterPlugin("FileService");
        // Aliases are removed by the same plugin and method names they were registered under.
        registry.unregisterAlias("FileService", "previewFile");
        registry.unregisterAlias("CUNPhoto", "getTFSImageUrl");
    }
}
