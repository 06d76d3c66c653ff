package cn.cynolio.homework;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class UploadThread extends Thread {
  final HomeworkPhotoFragment fragment;

  UploadThread(HomeworkPhotoFragment paramHomeworkPhotoFragment) {
    this.fragment = paramHomeworkPhotoFragment;
  }

  public final void run()
  {
    fragment.message = fragment.handler.obtainMessage();
    fragment.message.what = 0;

    EditText localEditText = (EditText)this.fragment.rootView.findViewById(R.id.edit_description);

    TextView localTextView = (TextView)this.fragment.rootView.findViewById(R.id.price);

    String str1 = localEditText.getText().toString();
    String str2 = localTextView.getText().toString();

    Map localMap = new HashMap<String,String>();

    TelephonyManager tm = (TelephonyManager)this.fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    localMap.put("IMEI", tm.getDeviceId());
    localMap.put("description", str1);
    localMap.put("price", str2.replaceAll("元", ""));

    new File(this.fragment.tempDirPath, "temp.jpg");
    
    BitmapFactory.Options options = new BitmapFactory.Options();
	options.inSampleSize = 4;
    fragment.bitmap = BitmapFactory.decodeFile(fragment.photoFile.getPath(),options);
    
    File localFile = this.fragment.saveBitmap(fragment.bitmap);
    try
    {
      String str3 = HttpUtil.post("http://www.homework.example/index.php/Homework", localMap, localFile);
      if (str3.equalsIgnoreCase("")) {
        fragment.message.obj = "网络异常，请稍后再试！";
        fragment.message.what = 1;
      }
      else {
        fragment.message.obj = str3;
        fragment.message.what = 1;
      } 
    } catch (Exception localException) {
      localException.printStackTrace();
      fragment.message.obj = "网络异常，请稍后再试！";
      fragment.message.what = 1;
    }

    fragment.handler.sendMessage(fragment.message);
  }
}
