/*
 * Opens a dialog with the nickname edit field when the nick row is tapped. OK passes the inflated
 * view to NicknameConfirmListener; Cancel only closes the dialog.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class NicknameClickListener implements View.OnClickListener {

    final ProfileFragment2 owner;

    NicknameClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Inflated anew on each tap, so the confirm listener reads the field from this exact
        // dialog.
        View dialogView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.edit_text_nickname, null);
        new AlertDialog.Builder(owner.getActivity())
                .setTitle("请输入您的昵称")
                .setView(dialogView)
                .setPositiveButton("确定", new NicknameConfirmListener(this, dialogView))
                .setNegativeButton("取消", null).show();
    }

}
