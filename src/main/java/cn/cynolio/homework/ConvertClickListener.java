/*
 * Opens a dialog built from score_dialog for entering a credit amount. Confirming hands the
 * inflated view to ConvertDialogListener, which reads the input; cancelling does nothing.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class ConvertClickListener implements View.OnClickListener
{
	final WalletFragment owner;

	ConvertClickListener(WalletFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Inflated with no parent because the AlertDialog attaches it through setView.
		View dialogView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.score_dialog, null);
		new AlertDialog.Builder(owner.getActivity())
			.setTitle("120学分=1元钱")
			.setView(dialogView)
			.setPositiveButton("确定", new ConvertDialogListener(this, dialogView))
			.setNegativeButton("取消", null)
			.show();
	}
	
}
