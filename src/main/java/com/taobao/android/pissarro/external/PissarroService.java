package com.taobao.android.pissarro.external;

/**
 * The picker's entry: the album, the camera, or a choice of the two; the result goes to the listener.
 */
public interface PissarroService {
    void openAlbum(AlbumConfig config, PickListener listener);

    void openCamera(AlbumConfig config, PickListener listener);

    void openCameraOrAlbum(AlbumConfig config, PickListener listener);
}
