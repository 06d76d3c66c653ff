/*
 * Completes registration on the main thread. A message whose what is 1 shows its obj as a long
 * toast. For every message, the progress dialog is then dismissed, Main is started and this
 * activity is finished.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterResultHandler extends Handler {

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      // obj must be non-null whenever what is 1; RegisterThread always sets it in that case.
      Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
    }
    activity.progressDialog.dismiss();
    super.handleMessage(msg);
    Intent intent = new Intent();
    intent.setClass(activity, Main.class);
    activity.startActivity(intent);
    activity.finish();
  }
  
  RegisterResultHandler(MainActivity activity) {
    super();
    this.activity = activity;
  }
  
  final MainActivity activity;
}
