/*
 * Handles the user's button choice in the update dialog. Status 7 or 6 shows a must-update toast
 * and finishes the activity held by the owning TabCheckedListener. Any other status does nothing.
 */
package cn.cynolio.homework;

import android.widget.Toast;

final class MainUpdateResultListener implements com.umeng.update.UmengDialogButtonListener {
  @Override
  public final void onClick(int updateStatus) {
    if (updateStatus == 7 || updateStatus == 6) {
      Toast.makeText(listener.activity, "您必须更新才能继续使用本软件!", Toast.LENGTH_LONG).show();
      listener.activity.finish();
    }
  }
  
  MainUpdateResultListener(TabCheckedListener listener) {
    this.listener = listener;
  }
  
  final TabCheckedListener listener;
}
