// Stand-in for the image-search SDK's listener of the recent-photo preview: a tap and a show.
package com.etao.imagesearch.component.preview;

public class DefaultPreviewListener {
    public void onClick(AlbumImageVO vo) {
    }

    public void onShow(AlbumImageVO vo) {
    }
}
