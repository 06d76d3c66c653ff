package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class PurchaseImageCallback implements DrawableCallback {
	final PurchaseListAdapter adapter;
	private final ImageView imageView;

	PurchaseImageCallback(PurchaseListAdapter paramPurchaseAdapter,
			ImageView paramImageView) {
		this.adapter = paramPurchaseAdapter;
		this.imageView = paramImageView;
		imageView.setTag(this); // the row shows the image this callback waits for
	}

	public final void onImageLoaded(Drawable drawable) {
		if (imageView.getTag() != this) return; // the row was reused for another homework
		if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
			Bitmap localBitmap1 = PurchaseFragment
					.toBitmap(drawable);
			int i = localBitmap1.getWidth();
			int j = localBitmap1.getHeight();
			Matrix localMatrix = new Matrix();
			localMatrix.postRotate(-90.0F);
			drawable = PurchaseFragment
					.toDrawable(Bitmap.createBitmap(localBitmap1, 0, 0,
							i, j, localMatrix, true));
		}
		imageView.setImageDrawable(drawable);
	}
}
