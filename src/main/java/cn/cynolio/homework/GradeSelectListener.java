/*
 * Saves the picked grade the same way the sex choice is saved. The grade TextView becomes the
 * fragment's pendingView and a progress dialog is shown. The grade string and device ID are then
 * posted in the background for ProfileHandler2 to display.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class GradeSelectListener implements DialogInterface.OnClickListener {

    final GradeClickListener owner;
    private final String[] grades;

    GradeSelectListener(GradeClickListener owner, String[] grades) {
        this.owner = owner;
        this.grades = grades;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.owner.pendingView = (TextView) this.owner.owner.rootView.findViewById(R.id.grade);
        this.owner.owner.loadingProfile = false;
        this.owner.owner.progressDialog = new ProgressDialog(this.owner.owner.getActivity());
        this.owner.owner.progressDialog.setMessage("正在保存年级，请稍后...");
        this.owner.owner.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.owner.progressDialog.show();
        Map map = new HashMap();
        map.put("IMEI", this.owner.owner.getImei());
        // which is the tapped row, so it indexes the same array the dialog was built from; for
        // example, 6 sends the seventh entry.
        map.put("grade", this.grades[which]);
        this.owner.owner.postInBackground("http://www.homework.example/index.php/UserProfile/grade", map);
    }

}
