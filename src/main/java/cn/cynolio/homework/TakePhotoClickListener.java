/*
 * Starts the camera to capture the homework photo into temp.jpg under tempDirPath. It first frees
 * the previous bitmap, and it requires mounted external storage. It replaces any old file with an
 * empty one and passes that file's Uri as the camera's output target. Request code 1 is what
 * HomeworkPhotoFragment.onActivityResult checks; on failure it shows a toast instead.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

final class TakePhotoClickListener
  implements View.OnClickListener
{
  final HomeworkPhotoFragment fragment;

  TakePhotoClickListener(HomeworkPhotoFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    this.fragment.recycleBitmap();

    if (Environment.getExternalStorageState().equals("mounted")) {
      this.fragment.photoFile = new File(this.fragment.tempDirPath, "temp.jpg");

      // The old photo is deleted so that a stale image cannot be mistaken for a new capture;
      // createNewFile then runs only if the file is really gone.
      this.fragment.photoFile.delete();

      if (!this.fragment.photoFile.exists()) {
        try {
          this.fragment.photoFile.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
          Toast.makeText(fragment.getActivity(), "照片创建失败!", Toast.LENGTH_LONG).show();
          // Without a file to write into, the camera is not started.
          return;
        }
      }

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", Uri.fromFile(this.fragment.photoFile));
      this.fragment.startActivityForResult(intent, 1);
    }
    else {
      Toast.makeText(fragment.getActivity(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
    }
  }
}
