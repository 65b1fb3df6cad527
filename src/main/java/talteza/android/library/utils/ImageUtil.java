/*
 * Loads image files scaled down by a power of two, and encodes bitmaps as Base64 JPEG text.
 */
package talteza.android.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import talteza.android.library.base.BasicApplication;

/**
 * 图片处理：按尺寸加载、转为字符串提交
 */
public class ImageUtil {

	/** 图片长边的上限 */
	private static final int MAX_SIDE = 800;

	/** 加载图片，长边缩小到MAX_SIDE以内 */
	public static Drawable fitSizeImg(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		// Doubles the sample size until the long side fits. For 3000 px: 1 gives 3000, 2 gives
		// 1500, 4 gives 750, so the size is 4.
		while (side / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels. The application's resources set the drawable's
		// density.
		return new BitmapDrawable(BasicApplication.getInstance().getResources(), BitmapFactory.decodeFile(path, options));
	}

	/** JPEG压缩后的Base64字符串 */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The JPEG is written at quality 80. NO_WRAP keeps the Base64 text on one line with no
		// newline characters.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
