/*
 * Image message body that pairs a LocalFile with two integer dimensions, stored and returned
 * unchanged, with no check that they match the file.
 */
package com.belvimex.app.wechat.bean;

import com.belvimex.localaltum.common.LocalImageHelper.LocalFile;

public class EMImageMessageBody extends EMMessageBody {

	private LocalFile imageFile; // 本地图片

	/**
	 * Both dimensions stay 0 until their setters are called.
	 */
	private int image_10_width;

	private int image_10_height;

	public LocalFile getImageFile() {
		return imageFile;
	}

	public int getImage_10_height() {
		return image_10_height;
	}

	public int getImage_10_width() {
		return image_10_width;
	}

	public void setImageFile(LocalFile imageFile) {
		this.imageFile = imageFile;
	}

	public void setImage_10_height(int image_10_height) {
		this.image_10_height = image_10_height;
	}

	public void setImage_10_width(int image_10_width) {
		this.image_10_width = image_10_width;
	}

}
