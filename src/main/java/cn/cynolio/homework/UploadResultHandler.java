package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UploadResultHandler extends Handler {
  final HomeworkPhotoFragment fragment;

  UploadResultHandler(HomeworkPhotoFragment paramHomeworkPhotoFragment) {
    this.fragment = paramHomeworkPhotoFragment;
  }

  public final void handleMessage(Message paramMessage)
  {
    if (this.fragment.getActivity() == null) return; // the user has left this screen
    if (paramMessage.what == 1) {
      Toast.makeText(this.fragment.getActivity(), paramMessage.obj.toString(), 1).show();
    }

    fragment.fragmentManager = fragment.getFragmentManager();
    fragment.fragmentTransaction = fragment.fragmentManager.beginTransaction();

    if (paramMessage.obj.toString().equalsIgnoreCase("作业上传成功！"))
  	 fragment.fragmentTransaction.replace(R.id.home_content_frame, new HomeworkListFragment2());
    else fragment.fragmentTransaction.replace(R.id.home_content_frame, new HomeworkPhotoFragment());
    fragment.fragmentTransaction.addToBackStack(null);
    fragment.fragmentTransaction.commit();

    fragment.uploadDialog.dismiss();

    super.handleMessage(paramMessage);
  }
}
