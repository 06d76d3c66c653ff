/*
 * Opens a dialog with the phone edit field when the phone row is tapped. OK passes the inflated
 * view to PhoneConfirmListener; Cancel only closes the dialog.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class PhoneClickListener implements View.OnClickListener {

    final ProfileFragment2 owner;

    PhoneClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The confirm listener reads phone_text from this inflated view, so it sees what was typed
        // in this dialog.
        View dialogView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.edit_text_phone, null);
        new AlertDialog.Builder(owner.getActivity())
                .setTitle("请输入您的电话")
                .setView(dialogView).setPositiveButton("确定", new PhoneConfirmListener(
                this, dialogView)).setNegativeButton("取消", null).show();
    }

}
