/*
 * Overrides the mini-program downloadFile action. The url argument is first tried as Base64 image
 * data: if it decodes, the bytes are saved as a PNG in a picture folder, the media scanner is
 * told, and both file paths are returned. Otherwise the string is queued as a real download into a
 * per-app cache folder once write permission is held. Error code 12 marks missing input and 13
 * marks write or permission failure.
 */
package com.taobao.cun.bundle.miniProgram.extension;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.alibaba.api.network.AliNetworkBridgeExtension;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import unnamed.AudioSrcResolver;
import unnamed.RuntimeConfig;

public class CunNetworkBridgeExtension extends AliNetworkBridgeExtension
  {

    /**
     * This is computed once when the class loads, so later changes in storage state do not move
     * the folder.
     */
    public static final String DOWNLOAD_PICTURE_PATH = getStorageRootPath() + "/示例图库";
    @Override
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void downloadFile(@BindingApiContext(required = true) ApiContext apiContext, @BindingNode(App.class) App app, @BindingParam(name = "url") String url, @BindingCallback final BridgeCallback bridgeCallback)
    {
      Activity activity = apiContext.getActivity();
      if (TextUtils.isEmpty(url))
      {
        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "Url null"));
        return;
      }
      if (activity == null)
      {
        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(12, "Context empty"));
        return;
      }

      byte[] base64Pic;
      try
      {
          // Any string the decoder accepts is treated as image data; only a thrown exception sets
          // base64Pic to null and sends the call down the download path.
          base64Pic = Base64.decode(url, Base64.DEFAULT);
      }
      catch (Throwable e)
      {
          base64Pic = null;
      }

      if (base64Pic != null)
      {
          //把base64Pic转为图片
          String dstPath = DOWNLOAD_PICTURE_PATH;
          // Missing parent folders are created before the file is written.
          File fileFolder = new File(dstPath);
          if(!fileFolder.exists()){
            fileFolder.mkdirs();
          }
          // The name is the current time in milliseconds; a file left under the same name is
          // deleted first, so the new bytes replace it.
          File file = new File(fileFolder, System.currentTimeMillis() + ".png");
          if(file.exists()){
            file.delete();
          }
          try {
            file.createNewFile();

              FileOutputStream fileOutputStream = new FileOutputStream(file);
              BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
              bufferedOutputStream.write(base64Pic);
              /*
             * 写入文件，通知媒体库更新
             */
              bufferedOutputStream.flush();
            bufferedOutputStream.close();

              JSONObject jsonObject = new JSONObject();
              // The reply holds two forms of the same file: a container path for the page and the
              // plain filesystem path.
              String path = AudioSrcResolver.toApFilePath(file.getPath(), "");
              jsonObject.put("apFilePath", path);
              jsonObject.put("androidAlbumFilePath", file.getPath());

              // The media scan broadcast makes the new image show up in gallery apps; if the
              // activity is gone, the scan is skipped but the reply is still sent.
              if(apiContext.getActivity() != null){
                  apiContext.getActivity().sendBroadcast(new Intent(
                      Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+file.getPath())));
              }

            bridgeCallback.sendJSONResponse(jsonObject);

          } catch (Exception e) {
            com.alibaba.ariver.kernel.common.utils.RVLogger.e("downloadFile writeString2LocalFile",e);
            bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "write fail"));
          }
      }else {
        // The Base64 attempt failed, so the string is fetched as a remote URL.
        downloadFile(activity, url, bridgeCallback, app.getAppId());
      }
    }
    public static void downloadFile(Activity activity, String url, final BridgeCallback bridgeCallback ,String appId)
    {
      // Before Android M, storage permission is granted at install time, so this check runs only
      // on newer versions. When the permission is missing, the system dialog is requested with
      // code 2 and the call fails at once with error 13, so the page must call again once
      // permission is granted.
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED))
      {
        activity.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
        activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(13, "Permission denied"));
        return;
      }
      RVTransportService rvTransportService = RVProxy.get(RVTransportService.class);
      RVDownloadRequest rvDownloadRequest = new RVDownloadRequest();
      rvDownloadRequest.setDownloadUrl(url);
      // Files land under the external cache folder at ariver/<appId>, so each mini-program gets
      // its own folder.
      rvDownloadRequest.setDownloadDir(activity.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "ariver" + File.separator + appId);
      rvTransportService.addDownload(rvDownloadRequest, new DownloadCallback(bridgeCallback));
    }


  /**
   * 存储器重要根路径
   *
   * @return 输出文件夹路径
   */
  private static String getStorageRootPath() {
    File outputDirFile ;
      //探测是否存在SD卡
      boolean external=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
      if (external && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) != null) {
          outputDirFile= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
      } else if(external){
          return Environment.getExternalStorageDirectory().getAbsolutePath();
      }else
      {
        //Context.getExternalFilesDir获取的是sdcard上的路径
          outputDirFile=RuntimeConfig.getApplication().getExternalFilesDir("base") !=null?
              RuntimeConfig.getApplication().getExternalFilesDir("base"):
              RuntimeConfig.getApplication().getFilesDir();
      }

    return outputDirFile.toString();
  }
}
