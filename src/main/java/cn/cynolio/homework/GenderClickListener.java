/*
 * Opens a two-choice dialog for the user's sex when its profile row is tapped. The same array goes
 * to GenderSelectListener, so the tapped index picks the saved value.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.View;

final class GenderClickListener implements View.OnClickListener {

    final ProfileFragment2 owner;

    GenderClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        String[] sexes = {"男生", "女生"};
        new AlertDialog.Builder(this.owner.getActivity())
                .setTitle("请选择您的性别")
                .setItems(sexes, new GenderSelectListener(this, sexes)).show();
    }

}
