package com.taobao.android.pissarro.external;

/**
 * The picker's entry: the album, the camera, a choice of the two, or the editor on one image; the result
 * goes to the listener.
 */
public interface PissarroService {
    void openAlbum(AlbumConfig config, PickListener listener);

    void openCamera(AlbumConfig config, PickListener listener);

    void openCameraOrAlbum(AlbumConfig config, PickListener listener);

    /**
     * The path names the image file the editor opens. The result comes back through the listener,
     * as it does for a pick.
     */
    void editPicture(AlbumConfig config, String path, PickListener listener);

    /** The host is going away. */
    void onDestory();
}
