/*
 * Saves the sex picked in the dialog through the owning ProfileFragment2. It makes the sex
 * TextView the fragment's pendingView and shows a progress dialog that a tap outside cannot close.
 * It then posts the choice with the device ID on a background thread, and ProfileHandler2 later
 * writes the reply into that view.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class GenderSelectListener implements DialogInterface.OnClickListener {

    final GenderClickListener owner;
    private final String[] sexes;

    GenderSelectListener(GenderClickListener owner, String[] sexes) {
        this.owner = owner;
        this.sexes = sexes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.pendingView = (TextView) this.owner.owner.rootView.findViewById(R.id.sex);
        // False makes ProfileHandler2 show the raw reply in pendingView instead of parsing it as a
        // full profile.
        this.owner.owner.loadingProfile = false;
        this.owner.owner.progressDialog = new ProgressDialog(this.owner.owner.getActivity());
        this.owner.owner.progressDialog.setMessage("正在保存性别，请稍后...");
        this.owner.owner.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.owner.progressDialog.show();
        Map map = new HashMap();
        map.put("IMEI", this.owner.owner.getImei());
        map.put("sex", this.sexes[which]);
        this.owner.owner.postInBackground("http://www.homework.example/index.php/UserProfile/sex", map);
    }

}
