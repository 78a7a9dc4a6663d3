// Stand-in for the image-search SDK's album photo entry: the photo's uri, file and orientation.
package com.etao.imagesearch.component.preview;

import android.net.Uri;

public class AlbumImageVO {
    public Uri imgUri;
    public String imgFilePath;
    public int orientation;

    public int getOrientation() {
        return orientation;
    }
}
