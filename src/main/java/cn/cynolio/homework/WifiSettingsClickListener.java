/*
 * Finishes nonetwork if a connection is already available; otherwise it opens the Wi-Fi settings
 * screen.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.view.View;

final class WifiSettingsClickListener
  implements View.OnClickListener
{

  final nonetwork activity;

  WifiSettingsClickListener(nonetwork nonetworkActivity)
  {
    activity = nonetworkActivity;
  }

  public final void onClick(View view)
  {
    if (activity.isNetworkAvailable(activity))
      activity.finish();
    else
      activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
  }
}
