package com.alibaba.cun.superb;

import android.support.v4.content.FileProvider;

/**
 * 文件提供者
 */
public class CunMediaFileProvider extends FileProvider {
}
