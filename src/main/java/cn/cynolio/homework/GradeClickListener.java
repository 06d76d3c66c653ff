/*
 * Shows a list dialog of sixteen grades when the grade row is tapped and hands the chosen index to
 * GradeSelectListener.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.View;

final class GradeClickListener implements View.OnClickListener {

    final ProfileFragment2 owner;

    GradeClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // LocationReceiver maps the first six entries and then the next six to school keywords, so
        // the order and wording here must match its checks.
        String[] grades = {
                "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三",
                "高一", "高二", "高三", "大一", "大二", "大三", "大四"};
        new AlertDialog.Builder(this.owner.getActivity())
                .setTitle("请选择您的年级")
                .setItems(grades, new GradeSelectListener(this, grades)).show();
    }

}
