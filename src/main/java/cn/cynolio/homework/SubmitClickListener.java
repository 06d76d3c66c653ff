/*
 * Checks the photo first, then the description, and warns about the first one missing. Only when
 * both are present does it show an upload dialog and start UploadThread. The dialog is stored on
 * the fragment so that UploadResultHandler can dismiss it when the upload finishes.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class SubmitClickListener implements View.OnClickListener {
  final HomeworkPhotoFragment fragment;

  SubmitClickListener(HomeworkPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    String description = ((EditText)fragment.rootView.findViewById(R.id.edit_description)).getText().toString();

    // An empty description is caught here, but one made only of spaces passes.
    if (!this.fragment.hasPhoto)
      Toast.makeText(fragment.getActivity(), "请首先拍摄作业照片！", Toast.LENGTH_LONG).show();
    else if (description.equalsIgnoreCase(""))
      Toast.makeText(fragment.getActivity(), "请详细描述您的作业！", Toast.LENGTH_LONG).show();
    else {
      // A new dialog is created for each submit; touching outside it does not close it, so it
      // stays up until the result arrives.
      this.fragment.uploadDialog = new ProgressDialog(fragment.getActivity());
      this.fragment.uploadDialog.setMessage("正在上传数据，请稍后...");
      this.fragment.uploadDialog.setCanceledOnTouchOutside(false);
      this.fragment.uploadDialog.show();
      new UploadThread(this.fragment).start();
    }
  }
}
