/*
 * Turns a URL into a DownloadRequest, using the first SyncItem in list order whose url ends the
 * given URL and otherwise a plain request for that URL.
 */
package unnamed;

import com.taobao.downloader.sync.SyncItem;

import java.util.List;

public class DownloadTaskResolver implements DownloadRequestResolver{

	@Override
	public DownloadRequest resolve(String url) {
		List<SyncItem> items=com.taobao.downloader.sync.e.a().c();
		if (items!=null) {
			for (SyncItem item : items) {
				if (url.endsWith(item.url)) {
					return item.convert();
				}
			}
		}
		
		DownloadRequest request=new DownloadRequest(url);
		return request;
	}
	
	@Override
	public String getDownloadConfig(String key) {
		return com.taobao.orange.q.a().a("android_download_task", key, "");
	}

}
