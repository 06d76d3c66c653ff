/*
 * Receives a loaded image drawable for the row that asked for it.
 */
package cn.cynolio.homework;

import android.graphics.drawable.Drawable;

public abstract interface DrawableCallback {
	public abstract void onImageLoaded(Drawable drawable);
}
