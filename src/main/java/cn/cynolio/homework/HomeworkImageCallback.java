/*
 * Receives a loaded thumbnail for one list row and puts it on that row's ImageView. Portrait
 * images are turned a quarter turn first, and the tag set in the constructor ties the row to its
 * latest request.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class HomeworkImageCallback implements DrawableCallback {

    final HomeworkAdapter2 adapter;
    private final ImageView imageView;

    HomeworkImageCallback(HomeworkAdapter2 adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        imageView.setTag(this); // the row shows the image this callback waits for
    }

    public final void onImageLoaded(Drawable drawable) {
        if (imageView.getTag() != this) return; // the row was reused for another homework
        // Portrait images are rotated to landscape before display
        if (drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()) {
            // Rotation works on a Bitmap, so the drawable is converted, rotated by -90 degrees
            // with filtering, and converted back. A 600 by 800 image comes out 800 by 600; square
            // images are left as they are.
            Bitmap bitmap = AllHomeworkFragment.drawableToBitmap(drawable);
            Matrix matrix = new Matrix();
            matrix.postRotate(-90.0f);
            drawable = AllHomeworkFragment.bitmapToDrawable(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        this.imageView.setImageDrawable(drawable);
    }
}
