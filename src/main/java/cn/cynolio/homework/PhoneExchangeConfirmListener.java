/*
 * On confirm, reads the credit amount from the dialog view and sends it with the device ID to the
 * conversion endpoint along the fragment's balance request path.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

final class PhoneExchangeConfirmListener implements
		DialogInterface.OnClickListener {
	final PhoneExchangeClickListener owner;
	private final View dialogView;

	PhoneExchangeConfirmListener(PhoneExchangeClickListener owner, View dialogView) {
		this.owner = owner;
		this.dialogView = dialogView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		EditText creditInput = (EditText)dialogView.findViewById(R.id.exchange_edittext);
		// Replaces the fragment's dialog so that PhoneBalanceHandler dismisses this one when the
		// reply arrives.
		owner.fragment.progressDialog = new ProgressDialog(owner.fragment.getActivity());
        owner.fragment.progressDialog.setMessage("正在转换学分，请稍后...");
        owner.fragment.progressDialog.setCanceledOnTouchOutside(false);
        owner.fragment.progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("IMEI", owner.fragment.getImei());
        // The text is sent as typed; an empty field becomes an empty value.
        params.put("xuefen", creditInput.getText().toString());
        // The reply goes to PhoneBalanceHandler, which refreshes the money and credit labels from
        // it.
        owner.fragment.sendRequest("http://www.app-backend.example/index.php/tixian/xuefenzhuanhuan", params);
	}
	
}
