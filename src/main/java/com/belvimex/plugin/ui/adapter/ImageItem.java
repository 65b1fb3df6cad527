/*
 * Describes the image for one ImageView in a row. The adapter uses one source, in this order of
 * priority: imageResId, then drawableResId, then bitmap, then the ImageSource. Within an
 * ImageSource, a url is preferred over a local path.
 */
package com.belvimex.plugin.ui.adapter;

import android.graphics.Bitmap;

import com.belvimex.plugin.engine.util.CheckUtil;

/**
 * 图片项目
 */
public final class ImageItem extends ViewItem {
	
	/**
	 * 图片的来源
	 */
	public final class ImageSource {
		/**
		 * ImageSource is an inner class, so it is created through an ImageItem, as in item.new
		 * ImageSource().
		 */
		private String url;
		private String path;
		
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
	
		/**
		 * 网络连接优先
		 */
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
		public boolean hasUrl() {
			return CheckUtil.isNotBlank(url);
		}
	}
	
	/**
	 * Both are applied to the ImageView's layout params, and only when both are positive.
	 */
	private int height;
	private int width;
	protected Bitmap bitmap;
	/**
	 * -1 marks a resource id as unset; any other value takes priority over bitmap and source.
	 */
	private int imageResId = -1;
	private int drawableResId = -1;
	private ImageSource source;

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}


	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setSource(ImageSource source) {
		this.source = source;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setDrawableResId(int drawableResId) {
		this.drawableResId = drawableResId;
	}

	public ImageSource getSource() {
		return source;
	}

	public void setHeight(int height) {
		this.height = height;
	}


	public int getDrawableResId() {
		return drawableResId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
}
