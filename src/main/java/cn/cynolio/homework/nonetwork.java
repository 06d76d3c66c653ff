/*
 * Screen shown when there is no network. It sets a WifiSettingsClickListener on the btnWifi
 * button. While in the foreground, it schedules a NetworkPollRunnable one second after each resume
 * and removes it on pause. isNetworkAvailable and startCheckThread are static helpers, and
 * finishHandler is a FinishHandler bound to this activity.
 */
package cn.cynolio.homework;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public class nonetwork extends Activity {
  static void startCheckThread(nonetwork activity) {
    new NetworkCheckThread(activity).start();
  }

  /**
   * Returns false for a null context or when there is no active network; otherwise it returns
   * whether the active network reports itself as available.
   */
  public static boolean isNetworkAvailable(Context context) {
    if (context != null) {
      ConnectivityManager manager = (ConnectivityManager) context
          .getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      if (info != null) 
        return info.isAvailable();
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nonetwork);
    
    View button = findViewById(R.id.btnWifi);
    button.setOnClickListener(new WifiSettingsClickListener(this));
  }
  
  @Override
  protected void onPause() {
    // Removing the pending runnable stops polling while paused; onResume creates a new handler and
    // runnable each time.
    pollHandler.removeCallbacks(pollRunnable);
    super.onPause();
  }

  @Override
  protected void onResume() {
    pollHandler = new Handler();
    pollRunnable = new NetworkPollRunnable(this);
    
    pollHandler.postDelayed(pollRunnable, 1000);
    
    super.onResume();
  }

  Handler pollHandler;
  private Runnable pollRunnable;
  Handler finishHandler = new FinishHandler(this);
}
