/*
 * Checks the typed nickname and saves it only if it has at least two characters. The name TextView
 * becomes the fragment's pendingView, a progress dialog is shown, and the nickname with the device
 * ID is posted in the background. ProfileHandler2 then displays the server's reply in that view.
 * Shorter input only shows a toast and sends nothing.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

final class NicknameConfirmListener implements DialogInterface.OnClickListener {

    final NicknameClickListener owner;
    private final View dialogView;

    NicknameConfirmListener(NicknameClickListener owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText nameText = (EditText) this.dialogView.findViewById(R.id.name_text);
        // length counts UTF-16 chars, so "a" fails while "ab" or two CJK characters pass, and
        // spaces count too.
        if (nameText.getText().toString().length() < 2) {
            Toast.makeText(this.owner.owner.getActivity(), "昵称需在两个字符以上！", Toast.LENGTH_LONG).show();
        } else {
            this.owner.owner.pendingView = (TextView) this.owner.owner.rootView.findViewById(R.id.name);
            this.owner.owner.loadingProfile = false;
            this.owner.owner.progressDialog = new ProgressDialog(this.owner.owner.getActivity());
            this.owner.owner.progressDialog.setMessage("正在保存昵称，请稍后...");
            this.owner.owner.progressDialog.setCanceledOnTouchOutside(false);
            this.owner.owner.progressDialog.show();
            Map params = new HashMap();
            params.put("IMEI", this.owner.owner.getImei());
            params.put("nick", nameText.getText().toString());
            this.owner.owner.postInBackground("http://www.homework.example/index.php/UserProfile/nickname", params);
        }
    }

}
