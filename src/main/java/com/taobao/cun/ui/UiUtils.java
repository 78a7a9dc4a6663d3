package com.taobao.cun.ui;

/**
 * The screen, toast and dialog helpers under the name most callers use; ScreenUtil holds them.
 */
public class UiUtils extends ScreenUtil {
}
