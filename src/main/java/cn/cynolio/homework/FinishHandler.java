/*
 * Finishes the nonetwork activity when NetworkCheckThread reports a connection (what == 1); any
 * other message is ignored.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{

  final nonetwork activity;

  FinishHandler(nonetwork nonetworkActivity)
  {
    activity = nonetworkActivity;
  }

  public final void handleMessage(Message msg)
  {
    if (msg.what == 1)
      activity.finish();
    super.handleMessage(msg);
  }
}
