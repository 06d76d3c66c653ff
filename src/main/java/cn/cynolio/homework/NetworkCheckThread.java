package cn.cynolio.homework;

import android.os.Message;

final class NetworkCheckThread extends Thread
{
  final nonetwork activity;

  NetworkCheckThread(nonetwork paramnonetwork)
  {
    activity = paramnonetwork;
  }

  public final void run()
  {
    Message localMessage = activity.finishHandler.obtainMessage();
    localMessage.what = 0;
    if (activity.isNetworkAvailable(activity))
      localMessage.what = 1;
    else
      localMessage.what = 0;
    activity.finishHandler.sendMessage(localMessage);
  }
}
