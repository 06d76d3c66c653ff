/*
 * Puts a loaded thumbnail into a purchase row's image view and turns portrait images to landscape
 * first. The constructor tags the view with this callback, and onImageLoaded drops any result
 * whose view has since been tagged by a newer one.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class PurchaseImageCallback implements DrawableCallback {
	final PurchaseListAdapter adapter;
	private final ImageView imageView;

	PurchaseImageCallback(PurchaseListAdapter adapter,
			ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		imageView.setTag(this); // the row shows the image this callback waits for
	}

	public final void onImageLoaded(Drawable drawable) {
		if (imageView.getTag() != this) return; // the row was reused for another homework
		// Only portrait images are turned, e.g. 300 wide by 400 high rotates -90 degrees to 400 by
		// 300; square and landscape images are used as they are.
		if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
			Bitmap bitmap = PurchaseFragment
					.toBitmap(drawable);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postRotate(-90.0F);
			drawable = PurchaseFragment
					.toDrawable(Bitmap.createBitmap(bitmap, 0, 0,
							width, height, matrix, true));
		}
		imageView.setImageDrawable(drawable);
	}
}
