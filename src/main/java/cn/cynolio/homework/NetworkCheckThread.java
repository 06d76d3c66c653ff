/*
 * Checks connectivity off the main thread and posts the outcome to finishHandler: what 1 when a
 * network is available, 0 otherwise, and FinishHandler then closes the activity on 1.
 */
package cn.cynolio.homework;

import android.os.Message;

final class NetworkCheckThread extends Thread
{
  final nonetwork activity;

  NetworkCheckThread(nonetwork nonetworkActivity)
  {
    activity = nonetworkActivity;
  }

  public final void run()
  {
    Message msg = activity.finishHandler.obtainMessage();
    msg.what = 0;
    if (activity.isNetworkAvailable(activity))
      msg.what = 1;
    else
      msg.what = 0;
    activity.finishHandler.sendMessage(msg);
  }
}
