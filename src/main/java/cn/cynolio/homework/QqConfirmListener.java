/*
 * Saves a typed QQ number when it has at least two characters. The QQ TextView becomes the
 * fragment's pendingView, a progress dialog is shown, and the value with the device ID is posted
 * in the background. ProfileHandler2 then writes the server's reply into that view. Shorter input
 * only raises a toast.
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

final class QqConfirmListener implements DialogInterface.OnClickListener {

    final QqClickListener owner;
    private final View dialogView;

    QqConfirmListener(QqClickListener owner, View dialogView) {
        this.owner = owner;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText qqText = (EditText) this.dialogView.findViewById(R.id.qq_text);
        // Only length is checked: "12" passes and "1" is refused, with no check that the input is
        // made of digits.
        if (qqText.getText().toString().length() < 2) {
            Toast.makeText(this.owner.owner.getActivity(), "请输入正确的QQ号码", Toast.LENGTH_LONG).show();
        } else {
            this.owner.owner.pendingView = (TextView) this.owner.owner.rootView.findViewById(R.id.qq);
            this.owner.owner.loadingProfile = false;
            this.owner.owner.progressDialog = new ProgressDialog(this.owner.owner.getActivity());
            this.owner.owner.progressDialog.setMessage("正在保存QQ，请稍后...");
            this.owner.owner.progressDialog.setCanceledOnTouchOutside(false);
            this.owner.owner.progressDialog.show();
            Map params = new HashMap();
            params.put("IMEI", this.owner.owner.getImei());
            params.put("QQ", qqText.getText().toString());
            this.owner.owner.postInBackground("http://www.homework.example/index.php/UserProfile/QQ", params);
        }
    }

}
