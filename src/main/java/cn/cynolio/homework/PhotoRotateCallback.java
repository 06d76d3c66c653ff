/*
 * Shows a loaded picture in one list row's image view, turning portrait pictures to landscape
 * first. The view's tag links the view to the latest callback created for it, so a late result for
 * a reused row is dropped.
 */
package cn.cynolio.homework;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class PhotoRotateCallback implements DrawableCallback {
  @Override
  public final void onImageLoaded(Drawable drawable) {
    if (imageView.getTag() != this) return; // the row was reused for another homework
    // Portrait means taller than wide: a 300x400 image is rotated a quarter turn counterclockwise
    // to 400x300, while square and wide images are shown unchanged.
    if(drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth()){
      Bitmap oldbmp = GradedHomeworkFragment.drawableToBitmap(drawable); 
      Matrix matrix = new Matrix(); 
      matrix.postRotate(-90); 
      // createBitmap with the matrix builds the rotated copy; the true flag applies filtering
      // during the transform.
      Bitmap bmp = Bitmap.createBitmap(oldbmp, 0, 0, oldbmp.getWidth(), oldbmp.getHeight(), matrix, true); 
      drawable = GradedHomeworkFragment.bitmapToDrawable(bmp);
    }
    imageView.setImageDrawable(drawable);
  }
      
  PhotoRotateCallback(HomeworkAdapter4 adapter, ImageView imageView) {
    super();
    this.adapter = adapter;
    this.imageView = imageView;
    imageView.setTag(this); // the row shows the image this callback waits for
  }
      
  final HomeworkAdapter4 adapter;
  private final ImageView imageView;
}
