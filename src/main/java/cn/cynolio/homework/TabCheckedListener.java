/*
 * Switches the main content when a tab is checked. Each known tab replaces home_content_frame with
 * its fragment, in a new transaction added to the back stack. On every change, including unknown
 * ids, it also starts an update check with a MainUpdateResultListener and then commits the
 * transaction.
 */
package cn.cynolio.homework;

import android.widget.RadioGroup;
import android.widget.Toast;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    // A new transaction is needed for each change, because a committed FragmentTransaction cannot
    // be used again.
    activity.transaction = activity.fragmentManager.beginTransaction();
    switch (checkedId) {
    case R.id.tab_homework:
      activity.transaction.replace(R.id.home_content_frame, 
          new HomeworkTabFragment());
      activity.transaction.addToBackStack(null);
      break;
    case R.id.tab_take_photo:
      activity.transaction.replace(R.id.home_content_frame,
          new HomeworkPhotoFragment());
      activity.transaction.addToBackStack(null);
      break;
    // The open-class tab shows the same HomeworkTabFragment as the homework tab and adds a toast.
    case R.id.tab_open_class:
      activity.transaction.replace(R.id.home_content_frame,
          new HomeworkTabFragment());
      activity.transaction.addToBackStack(null);
      Toast.makeText(activity, "学分专区正在加紧将建设中。。。", Toast.LENGTH_LONG).show();
      break;
    case R.id.tab_profile:
      activity.transaction.replace(R.id.home_content_frame,
          new ProfileFragment());
      activity.transaction.addToBackStack(null);
      break;
    case R.id.tab_me:
      activity.transaction.replace(R.id.home_content_frame,
          new AccountFragment());
      activity.transaction.addToBackStack(null);
      break;
    // An unknown id still reaches the update check and commits an empty transaction.
    default:
      break;
    }
    com.umeng.update.UmengUpdateAgent.setDefault();
    com.umeng.update.UmengUpdateAgent.update(activity);
    com.umeng.update.UmengUpdateAgent.setDialogListener(new MainUpdateResultListener(this));
    activity.transaction.commit();
  }
  
  TabCheckedListener(Main activity) {
    this.activity = activity;
  }
  
  final Main activity;
}
