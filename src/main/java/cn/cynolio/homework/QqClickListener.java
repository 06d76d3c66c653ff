/*
 * Opens a dialog with the QQ edit field when the QQ row is tapped. OK passes the inflated view to
 * QqConfirmListener; Cancel only closes the dialog.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class QqClickListener implements View.OnClickListener {

    final ProfileFragment2 owner;

    QqClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The confirm listener reads qq_text from this inflated view, so it sees what was typed in
        // this dialog.
        View dialogView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.edit_text_qq, null);
        new AlertDialog.Builder(owner.getActivity())
                .setTitle("请输入您的QQ")
                .setView(dialogView).setPositiveButton("确定", new QqConfirmListener(this, dialogView))
                .setNegativeButton("取消", null).show();
    }

}
