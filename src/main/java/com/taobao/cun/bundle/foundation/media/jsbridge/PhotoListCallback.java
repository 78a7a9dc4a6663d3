/*
 * Turns a list of file pairs into photo URLs and opens the gallery preview at the requested index;
 * errors are ignored.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.support.v4.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.media.PhotoUrlBuilder;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultCallback;

public class PhotoListCallback implements ResultCallback<List<Pair<String, String>>> {
	public final JSONObject params;
	public final CunPhotoJsBridge bridge;

	public PhotoListCallback(CunPhotoJsBridge bridge, JSONObject params) {
		this.bridge = bridge;
		this.params = params;
	}

	@Override
	public void onSuccess(List<Pair<String, String>> succValues) {
		// An empty list previews nothing.
		if (succValues.size() > 0) {
			List<String> urlList = new ArrayList<String>();

			for (Pair<String, String> item : succValues) {
				// Each pair's second value is passed first and its first value last when building
				// the URL for OSS file ids.
				urlList.add(PhotoUrlBuilder.withFileIdType(item.second,
						FileIdType.OSS, item.first));
			}
			// A missing index reads as 0. It is then clamped to the list: with 3 URLs, 5 becomes 2
			// and -1 becomes 0.
			int imageIndex = params.getIntValue("index");
			if (imageIndex < 0) {
				imageIndex = 0;
			} else if (imageIndex >= urlList.size()) {
				imageIndex = urlList.size() - 1;
			}
			bridge.getImageGalleryService().previewImages(
					bridge.getPictureActionCallback().getPageAction(),
					urlList, imageIndex);
		}
	}

	@Override
	public void onError(int resultCode, String resultDesc) {
	}
}
