/*
 * Single-method listener that receives a finished template download result.
 */
package com.taobao.android.dinamic.tempate;

public interface TemplateDownloaderCallback {
    void onTemplatesDownloaded(TemplateDownloadResult templateDownloadResult);
}
