/*
 * Holds a Bitmap paired with a String in two public, mutable fields.
 */
package talteza.android.library.entity;

import android.graphics.Bitmap;

public class BitmapSpan {

	public Bitmap bitmap;
	public String string;
	
	
	public BitmapSpan(Bitmap bitmap, String string) {
		super();
		this.bitmap = bitmap;
		this.string = string;
	}
	
	
}
