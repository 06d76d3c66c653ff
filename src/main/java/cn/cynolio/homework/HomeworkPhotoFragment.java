/*
 * Lets the user photograph a piece of homework, choose a price, describe it and upload it. Tapping
 * the image starts the camera, which writes to temp.jpg under tempDirPath. onActivityResult
 * decodes that file at half size, turns portrait shots to landscape, shows the result and sets
 * hasPhoto. The price view opens a price picker, and submit validates the input and starts
 * UploadThread. UploadResultHandler receives the result through handler. bitmap is shared with
 * UploadThread and freed on destroy or before a new photo.
 */
package cn.cynolio.homework;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class HomeworkPhotoFragment extends Fragment
{
  Bitmap bitmap;
  /**
   * Set only after a photo has been decoded; SubmitClickListener refuses to upload while it is
   * false.
   */
  boolean hasPhoto = false;
  Message message;
  ProgressDialog uploadDialog;

  private ImageView photoView;
  /**
   * Set by TakePhotoClickListener just before the camera starts; onActivityResult ignores results
   * while it is null.
   */
  File photoFile;

  /**
   * Directory for the captured photo; onCreateView creates it if it is missing.
   */
  String tempDirPath = Environment.getExternalStorageDirectory().getPath() + "/temp_image";

  Handler handler = new UploadResultHandler(this);

  FragmentManager fragmentManager;

  FragmentTransaction fragmentTransaction;

  View rootView;

  /**
   * Writes bmp to photoFile as a JPEG at quality 100 and returns a File for temp.jpg in
   * tempDirPath, which is the path TakePhotoClickListener gives photoFile. An IOException is only
   * printed, and the file is still returned.
   */
  final File saveBitmap(Bitmap bmp)
  {
    File file = new File(this.tempDirPath, "temp.jpg");
    try {
      BufferedOutputStream stream = 
        new BufferedOutputStream(
        new FileOutputStream(this.photoFile));

      bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);

      stream.flush();
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return file;
  }

  /**
   * Nulling the field after recycle keeps a second call from recycling the same bitmap again.
   */
  final void recycleBitmap() {
    if (this.bitmap != null) {
      this.bitmap.recycle();
      this.bitmap = null;
    }
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the camera intent started by TakePhotoClickListener; cancelled
    // captures and missing files are ignored.
    if ((requestCode == 1) && (resultCode == Activity.RESULT_OK) && (this.photoFile != null) && (this.photoFile.exists()))
    {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// Decodes at half width and height, for example 4000x3000 to 2000x1500, which is a quarter
    	// of the pixels.
    	options.inSampleSize = 2;
        this.bitmap = BitmapFactory.decodeFile(photoFile.getPath(),options);
        
        // Portrait images are rotated 90 degrees counterclockwise, so 1500x2000 becomes 2000x1500
        // and the shown photo is always landscape or square.
        if (this.bitmap.getHeight() > this.bitmap.getWidth())
        {

          Matrix matrix = new Matrix();
          matrix.postRotate(-90.0F);

          int width = this.bitmap.getWidth();
          int height = this.bitmap.getHeight();

          this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, height, matrix, true);
        }

        // The image view is fixed at 1800 by 1800 pixels whatever the bitmap size.
        this.photoView.getLayoutParams().height = 1800;
        this.photoView.getLayoutParams().width = 1800;

   
        
        this.photoView.setImageBitmap(this.bitmap);
        // Disabling the view stops further taps from starting the camera again, so only one photo
        // is taken per screen instance.
        this.photoView.setEnabled(false);
        this.hasPhoto = true;
    }
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.f3, null);

    this.photoView = ((ImageView)this.rootView.findViewById(R.id.bitmap_display));
    this.rootView.findViewById(R.id.bitmap_display).setOnClickListener(new TakePhotoClickListener(this));

    File tempDir = new File(this.tempDirPath);

    // mkdirs creates any missing parent directories as well.
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    }

    this.rootView.findViewById(R.id.price_view).setOnClickListener(new PriceClickListener(this));

    this.rootView.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));

    return this.rootView;
  }

  public final void onDestroy() {
    // Frees the decoded photo's pixels when the fragment goes away.
    recycleBitmap();

    super.onDestroy();
  }
  
 
}
