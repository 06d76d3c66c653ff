/*
 * On the main thread, shows the upload reply as a toast and then replaces home_content_frame. An
 * exact success reply leads to HomeworkListFragment2, and any other reply leads to a fresh
 * HomeworkPhotoFragment. The change is added to the back stack, and afterwards the upload dialog
 * is dismissed.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UploadResultHandler extends Handler {
  final HomeworkPhotoFragment fragment;

  UploadResultHandler(HomeworkPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public final void handleMessage(Message msg)
  {
    // A detached fragment has no activity for the toast or the fragment manager, so the message is
    // dropped.
    if (this.fragment.getActivity() == null) return; // the user has left this screen
    if (msg.what == 1) {
      Toast.makeText(this.fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
    }

    // A new transaction is begun for every reply, because each one can be committed only once.
    fragment.fragmentManager = fragment.getFragmentManager();
    fragment.fragmentTransaction = fragment.fragmentManager.beginTransaction();

    // Any reply other than the exact success text, including the network-error message, reloads
    // the photo screen.
    if (msg.obj.toString().equalsIgnoreCase("作业上传成功！"))
  	 fragment.fragmentTransaction.replace(R.id.home_content_frame, new HomeworkListFragment2());
    else fragment.fragmentTransaction.replace(R.id.home_content_frame, new HomeworkPhotoFragment());
    fragment.fragmentTransaction.addToBackStack(null);
    fragment.fragmentTransaction.commit();

    fragment.uploadDialog.dismiss();

    super.handleMessage(msg);
  }
}
