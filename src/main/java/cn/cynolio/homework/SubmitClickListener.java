package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
  final HomeworkPhotoFragment fragment;

  SubmitClickListener(HomeworkPhotoFragment paramHomeworkPhotoFragment) {
    this.fragment = paramHomeworkPhotoFragment;
  }

  public final void onClick(View paramView)
  {
    String str = ((EditText)fragment.rootView.findViewById(R.id.edit_description)).getText().toString();

    if (!this.fragment.hasPhoto)
      Toast.makeText(fragment.getActivity(), "请首先拍摄作业照片！", 1).show();
    else if (str.equalsIgnoreCase(""))
      Toast.makeText(fragment.getActivity(), "请详细描述您的作业！", 1).show();
    else {
      this.fragment.uploadDialog = new ProgressDialog(fragment.getActivity());
      this.fragment.uploadDialog.setMessage("正在上传数据，请稍后...");
      this.fragment.uploadDialog.setCanceledOnTouchOutside(false);
      this.fragment.uploadDialog.show();
      new UploadThread(this.fragment).start();
    }
  }
}
