/*
 * Handles the confirm button of the conversion dialog. It reads the amount typed into
 * credit_input, shows a new loading dialog on the WalletFragment and posts the IMEI and amount
 * through startRequest. The reply therefore lands in BalanceHandler, like the first balance load.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

final class ConvertDialogListener implements DialogInterface.OnClickListener
{
	final ConvertClickListener owner;
	private final View dialogView;

	ConvertDialogListener(ConvertClickListener owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText creditEdit = (EditText) dialogView.findViewById(R.id.credit_input);
		// Replaces the fragment's loadingDialog reference, which is the dialog BalanceHandler
		// dismisses when the reply arrives.
		owner.owner.loadingDialog = new ProgressDialog(owner.owner.getActivity());
		owner.owner.loadingDialog.setMessage("正在转换学分，请稍后...");
		owner.owner.loadingDialog.setCanceledOnTouchOutside(false);
		owner.owner.loadingDialog.show();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("IMEI", owner.owner.getImei());
		// Sent as the raw typed text with no check here, so an empty field sends an empty string.
		data.put("xuefen", creditEdit.getText().toString());
		owner.owner.startRequest("http://www.service-host.example/index.php/tixian/xuefenzhuanhuan", data);
	}
}
