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

  TakePhotoClickListener(HomeworkPhotoFragment paramHomeworkPhotoFragment)
  {
    this.fragment = paramHomeworkPhotoFragment;
  }

  public final void onClick(View paramView)
  {
    this.fragment.recycleBitmap();

    if (Environment.getExternalStorageState().equals("mounted")) {
      this.fragment.photoFile = new File(this.fragment.tempDirPath, "temp.jpg");

      this.fragment.photoFile.delete();

      if (!this.fragment.photoFile.exists()) {
        try {
          this.fragment.photoFile.createNewFile();
        } catch (IOException localIOException) {
          localIOException.printStackTrace();
          Toast.makeText(fragment.getActivity(), "照片创建失败!", 1).show();
          return;
        }
      }

      Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
      localIntent.putExtra("output", Uri.fromFile(this.fragment.photoFile));
      this.fragment.startActivityForResult(localIntent, 1);
    }
    else {
      Toast.makeText(fragment.getActivity(), "sdcard无效或没有插入!", 0).show();
    }
  }
}
