/*
 * Puts a loaded thumbnail into a row's image view and turns portrait images to landscape first.
 * The constructor tags the view with the callback. onImageLoaded ignores a result whose view has
 * since been tagged by a newer callback.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class MyHomeworkImageCallback implements DrawableCallback {
	final MyHomeworkAdapter adapter;
	private final ImageView imageView;

	MyHomeworkImageCallback(MyHomeworkAdapter adapter,
			ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		imageView.setTag(this); // the row shows the image this callback waits for
	}

	public final void onImageLoaded(Drawable drawable) {
		if (imageView.getTag() != this) return; // the row was reused for another homework
		// Only portrait images are turned, e.g. 300 wide by 400 high rotates -90 degrees to 400 by
		// 300.
		if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
			Bitmap bitmap = HomeworkListFragment2
					.drawableToBitmap(drawable);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postRotate(-90.0F);
			drawable = HomeworkListFragment2
					.bitmapToDrawable(Bitmap.createBitmap(bitmap, 0, 0,
							width, height, matrix, true));
		}
		imageView.setImageDrawable(drawable);
	}
}
