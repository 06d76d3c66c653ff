package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler
{

  final nonetwork activity;

  FinishHandler(nonetwork paramnonetwork)
  {
    activity = paramnonetwork;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
      activity.finish();
    super.handleMessage(paramMessage);
  }
}
