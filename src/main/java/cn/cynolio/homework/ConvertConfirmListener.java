/*
 * Runs when the conversion dialog is confirmed: it reads the typed amount, shows a fresh blocking
 * progress dialog on the balance fragment, and passes the device ID and amount to the fragment's
 * postRequest.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

final class ConvertConfirmListener implements DialogInterface.OnClickListener {
	final ConvertClickListener2 parent;
	private final View dialogView;

	ConvertConfirmListener(ConvertClickListener2 parent, View dialogView) {
		this.parent = parent;
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Looked up in the dialog's own view, not the fragment's, because the field lives in the
		// inflated dialog layout.
		EditText convertInput = (EditText) dialogView
				.findViewById(R.id.xuefenzhuanhuan_input);
		// Replaces whatever loadingDialog the fragment held; the field keeps only the latest
		// dialog, so whoever dismisses it closes this one.
		parent.fragment.loadingDialog = new ProgressDialog(parent.fragment.getActivity());
		parent.fragment.loadingDialog.setMessage("正在转换学分，请稍后...");
		parent.fragment.loadingDialog.setCanceledOnTouchOutside(false);
		parent.fragment.loadingDialog.show();
		String url = "http://www.homework.example/index.php/tixian/xuefenzhuanhuan";
		Map map = new HashMap();
		String imei = parent.fragment.getImei();
		map.put("IMEI", imei);
		// The text goes out as typed, with no check for empty or non-numeric input.
		map.put("xuefen", convertInput.getText().toString());
		parent.fragment.postRequest(url, map);
	}
}
