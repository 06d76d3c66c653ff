/*
 * Uploads the homework on a background thread. It reads the description and price from the
 * fragment's views and builds parameters from the device ID, the description and the price without
 * its currency suffix. It re-decodes the photo at quarter size and re-encodes it through
 * saveBitmap. It then posts everything with HttpUtil.post and sends fragment.handler a message
 * whose obj is the reply text or an error text.
 */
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

  UploadThread(HomeworkPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public final void run()
  {
    fragment.message = fragment.handler.obtainMessage();
    // what starts at 0, but every path below sets it to 1, so UploadResultHandler always shows the
    // text in obj.
    fragment.message.what = 0;

    EditText descriptionEdit = (EditText)this.fragment.rootView.findViewById(R.id.edit_description);

    TextView priceView = (TextView)this.fragment.rootView.findViewById(R.id.price);

    String description = descriptionEdit.getText().toString();
    String price = priceView.getText().toString();

    Map params = new HashMap<String,String>();

    TelephonyManager tm = (TelephonyManager)this.fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    params.put("IMEI", tm.getDeviceId());
    params.put("description", description);
    // The price label loses its currency suffix, for example "0.3元" becomes "0.3".
    params.put("price", price.replaceAll("元", ""));

    new File(this.fragment.tempDirPath, "temp.jpg");
    
    BitmapFactory.Options options = new BitmapFactory.Options();
	// Decodes at a quarter of the width and height, for example 4000x3000 to 1000x750, to keep the
	// upload small.
	options.inSampleSize = 4;
    fragment.bitmap = BitmapFactory.decodeFile(fragment.photoFile.getPath(),options);
    
    // saveBitmap overwrites photoFile with the downsized JPEG, so the uploaded file is smaller
    // than the captured one.
    File photo = this.fragment.saveBitmap(fragment.bitmap);
    try
    {
      String response = HttpUtil.post("http://www.homework.example/index.php/Homework", params, photo);
      // An empty reply gets the same error message as a thrown exception.
      if (response.equalsIgnoreCase("")) {
        fragment.message.obj = "网络异常，请稍后再试！";
        fragment.message.what = 1;
      }
      else {
        fragment.message.obj = response;
        fragment.message.what = 1;
      } 
    } catch (Exception e) {
      e.printStackTrace();
      fragment.message.obj = "网络异常，请稍后再试！";
      fragment.message.what = 1;
    }

    // Always sent, on success or failure, so the upload dialog is always dismissed.
    fragment.handler.sendMessage(fragment.message);
  }
}
