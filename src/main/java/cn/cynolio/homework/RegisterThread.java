/*
 * Posts the device IMEI to the register endpoint off the main thread and sends one message to the
 * activity's handler. The obj is the reply text, or a network-error text when the reply is empty
 * or the post throws.
 */
package cn.cynolio.homework;

import java.util.HashMap;
import java.util.Map;

final class RegisterThread extends Thread {
  @Override
  public final void run() {
    activity.message = activity.handler.obtainMessage();
    // This initial 0 is always replaced, because every path, including a null reply that throws
    // inside the try, sets what to 1.
    activity.message.what = 0;
    Map<String, String> params = new HashMap<String, String>();
    params.put("IMEI", MainActivity.getImei(activity));
    try {
      String response = HttpUtil.post("http://www.homework.example/index.php/Register", params);
      // An empty reply is reported the same way as a failed post.
      if (response.equalsIgnoreCase("")) {
        activity.message.obj = "网络异常，请稍后再试！";
        activity.message.what = 1;
      } else {
        activity.message.obj = response;
        activity.message.what = 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      activity.message.obj = "网络异常，请稍后再试！";
      activity.message.what = 1;
    }
    activity.handler.sendMessage(activity.message);
  }
  
  RegisterThread(MainActivity activity) {
    super();
    this.activity = activity;
  }
  
  final MainActivity activity;
}
