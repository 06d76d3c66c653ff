/*
 * On click, starts Main and finishes this activity, so pressing back does not return to it.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.view.View;

final class ReturnToMainListener implements View.OnClickListener {
  
  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(activity, Main.class);
    activity.startActivity(intent);
    activity.finish();
  }
  
  ReturnToMainListener(MainActivity activity) {
    this.activity = activity;
  }
  
  final MainActivity activity;
}
