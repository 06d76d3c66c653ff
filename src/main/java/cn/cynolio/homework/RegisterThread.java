package cn.cynolio.homework;

import java.util.HashMap;
import java.util.Map;

final class RegisterThread extends Thread {
  @Override
  public final void run() {
    MainActivity wrapper = activity;
    activity.message = activity.handler.obtainMessage();
    activity.message.what = 0;
    Map<String, String> params = new HashMap<String, String>();
    params.put("IMEI", MainActivity.getImei(activity));
    try {
      String response = HttpUtil.post("http://www.homework.example/index.php/Register", params);
      if (response.equalsIgnoreCase("")) {
        wrapper.message.obj = "网络异常，请稍后再试！";
        wrapper.message.what = 1;
      } else {
        wrapper.message.obj = response;
        wrapper.message.what = 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
      wrapper.message.obj = "网络异常，请稍后再试！";
      wrapper.message.what = 1;
    }
    wrapper.handler.sendMessage(wrapper.message);
  }
  
  RegisterThread(MainActivity activity) {
    super();
    this.activity = activity;
  }
  
  final MainActivity activity;
}
