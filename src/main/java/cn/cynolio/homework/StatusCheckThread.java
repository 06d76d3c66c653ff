/*
 * Checks the app's status with the server off the main thread for Main. If a network is available,
 * it posts the IMEI and the activity's signatureHash and reads the "jiancha" object of the JSON
 * reply. It finishes the activity when "illegal" is 1 and plays the cash sound when "sound" is 1.
 * One message is always sent to the activity's handler, with what set to 1 only when no network is
 * available.
 */
package cn.cynolio.homework;

import android.media.MediaPlayer;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class StatusCheckThread extends Thread {
  @Override
  public final void run() {
    Message message = activity.handler.obtainMessage();
    message.what = 0;
    // When no network is available, nothing is sent to the server.
    if (Main.isNetworkAvailable(activity)) {
      try {
        Map<String, String> params = new HashMap<String, String>();
        params.put("IMEI", Main.getImei(activity));
        params.put("qianming", activity.signatureHash);
        String plainTextResponse = HttpUtil.post(
            "http://www.homework.example/index.php/Register/jiancha", 
            params);
        // A reply without this object or its two fields throws and is only logged; the message
        // still goes out with what 0.
        JSONObject resultJson = new JSONObject(plainTextResponse)
            .getJSONObject("jiancha");
        String sound = resultJson.getString("sound");
        if (Integer.valueOf(resultJson.getString("illegal")) == 1) {
          // Finishing the activity does not stop this thread, so the sound check and the message
          // below still run.
          activity.finish();
        }
        if (Integer.valueOf(sound) == 1) {
          activity.mediaPlayer = new MediaPlayer();
          // MediaPlayer.create returns a player already prepared from the raw resource, so start
          // can follow at once.
          activity.mediaPlayer = MediaPlayer.create(activity, R.raw.cash);
          activity.mediaPlayer.start();
          // The listener releases the player after playback completes.
          activity.mediaPlayer.setOnCompletionListener(
              new ReleaseOnCompletionListener(this));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      message.what = 1;
    }
    activity.handler.sendMessage(message);
  }

  StatusCheckThread(Main activity) {
    super();
    this.activity = activity;
  }

  final Main activity;
}
