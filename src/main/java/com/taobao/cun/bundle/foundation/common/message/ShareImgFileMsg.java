/*
 * Serializable message that carries an integer channel together with an image file path, both set
 * once in the constructor.
 */
package com.taobao.cun.bundle.foundation.common.message;

import java.io.Serializable;

public class ShareImgFileMsg implements Serializable{
	public int channel;
	public String imgFilePath;

	public ShareImgFileMsg(int channel, String imgFilePath) {
		super();
		this.channel = channel;
		this.imgFilePath = imgFilePath;
	}
}
