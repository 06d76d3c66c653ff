/*
 * Handles messages for Main on the thread the Handler is bound to. A message whose what is 1 opens
 * the nonetwork screen, and every message is then passed to the base Handler.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class NetworkCheckHandler extends Handler {

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      Intent intent = new Intent();
      intent.setClass(activity, nonetwork.class);
      activity.startActivity(intent);
    }
    super.handleMessage(msg);
  }
  
  NetworkCheckHandler(Main activity) {
    super();
    this.activity = activity;
  }
  
  final Main activity;
}
