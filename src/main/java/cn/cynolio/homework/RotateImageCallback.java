/*
 * Shows a downloaded image in one list row, turning portrait images to landscape. The constructor
 * tags the ImageView with itself. When a recycled row is bound again, the newer callback replaces
 * the tag, and an older download that finishes later is ignored.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class RotateImageCallback implements DrawableCallback {
	final HomeworkAdapter3 adapter;
	private final ImageView imageView;

	RotateImageCallback(HomeworkAdapter3 adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		imageView.setTag(this); // the row shows the image this callback waits for
	}

	@Override
	public final void onImageLoaded(Drawable drawable) {
		if (imageView.getTag() != this) return; // the row was reused for another homework

		// Only images taller than they are wide are turned; for example, 300x400 becomes 400x300
		// after a quarter turn counter-clockwise.
		if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
			// drawableToBitmap gives null for anything but a BitmapDrawable or NinePatchDrawable.
			Bitmap bitmap = HomeworkListFragment3.drawableToBitmap(drawable);
			Matrix matrix = new Matrix();
			matrix.postRotate(-90.0F);
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			Drawable rotatedDrawable = HomeworkListFragment3.bitmapToDrawable(rotatedBitmap);
			imageView.setImageDrawable(rotatedDrawable);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
}
