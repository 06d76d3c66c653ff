/*
 * Shows a full-size homework picture. It reads the image name from the intent, shows a modal
 * loading dialog and starts loading the photo URL through TaskStarter with an ImageRotateCallback.
 * The image view and dialog are kept in package-visible fields, where ImageRotateCallback, which
 * receives this activity, can reach them.
 */
package cn.cynolio.homework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class large_pic extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_large_pic);
    Intent intent = getIntent();
    // A missing extra gives null, which string concatenation turns into the text "null" in the
    // URL.
    String imageName = intent.getStringExtra("imageName");
    imageView = (ImageView) findViewById(R.id.large_pic_image_view);
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("正在加载作业，请稍后...");
    // Outside taps do not close the dialog, so it stays until code dismisses it.
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.show();
    String imageUrl = "http://www.homework.example/homework/photos/" +
        imageName;
    new TaskStarter(imageUrl);
    DrawableCallback callback = new ImageRotateCallback(this);
    TaskStarter.start(callback);
  }
  
  ImageView imageView;
  ProgressDialog progressDialog;
}
