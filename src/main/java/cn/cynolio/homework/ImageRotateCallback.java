/*
 * Receives a loaded image and turns landscape bitmaps upright by rotating them 90 degrees
 * counter-clockwise. It then shows the result in the owner's imageView and dismisses its
 * progressDialog.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class ImageRotateCallback implements DrawableCallback
{
	final large_pic owner;

	ImageRotateCallback(large_pic owner) {
		this.owner = owner;
	}

	// 图片旋转
	@Override
	public void onImageLoaded(Drawable drawable) {
		// Assumes a BitmapDrawable; any other Drawable fails the cast.
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

		// Only wider-than-tall bitmaps are rotated: for example 800x600 becomes 600x800, while
		// 600x800 or 500x500 pass through unchanged.
		if (bitmap.getHeight() < bitmap.getWidth()) {
			Matrix matrix = new Matrix();
			matrix.postRotate(-90);
			// Returns a new bitmap sized to the rotated bounds; true turns on filtering.
			bitmap = Bitmap.createBitmap(
					bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		owner.imageView.setImageBitmap(bitmap);
		owner.progressDialog.dismiss();
	}
}
