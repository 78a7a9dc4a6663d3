/*
 * Shared integer codes for camera facing, flash modes, rotation degrees and error reports, plus a
 * default 4:3 aspect ratio.
 */
package com.alibaba.triver.embed.camera.base;

 public interface CameraConstants {

    int FACING_BACK = 0;
    int FACING_FRONT = 1;

    int FLASH_OFF = 0;
    int FLASH_ON = 1;
    int FLASH_TORCH = 2;
    int FLASH_AUTO = 3;
    int FLASH_RED_EYE = 4;

    int DEGREES_90 = 90;
    int DEGREES_270 = 270;


    int ERROR_CAMERA_OPEN = 1000;
    int ERROR_CAMERA_START_PREVIEW = 1003;
    int ERROR_TAKE_PICTURE = 1004;

    AspectRatio DEFAULT_ASPECT_RATIO = AspectRatio.of(4, 3);
}
