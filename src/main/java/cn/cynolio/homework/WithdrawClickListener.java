/*
 * Validates the two phone-number fields. If they match and are non-empty, it shows a loading
 * dialog and starts a withdraw request with the IMEI, a fixed amount and the number; otherwise it
 * shows a mismatch or empty-field toast.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

final class WithdrawClickListener implements View.OnClickListener
{
	final WalletFragment owner;

	WithdrawClickListener(WalletFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The fields are looked up on each click and stored on the owner.
		owner.phoneEdit = (EditText) owner.rootView.findViewById(R.id.withdraw_phone_edit);
		owner.confirmEdit = (EditText) owner.rootView.findViewById(R.id.withdraw_confirm_edit);
		// Compared ignoring case, so inputs that differ only in letter case count as equal.
		if (owner.phoneEdit.getText().toString().equalsIgnoreCase(owner.confirmEdit.getText().toString())) {
			// Checked only after a match, so two empty fields reach the empty-number toast.
			if (owner.phoneEdit.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(owner.getActivity(), "您输入的号码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				owner.loadingDialog = new ProgressDialog(owner.getActivity());
				owner.loadingDialog.setMessage("正在提取联通话费，请稍后...");
				owner.loadingDialog.setCanceledOnTouchOutside(false);
				owner.loadingDialog.show();
				Map<String, Object> data = new HashMap<String, Object>();
				data.put("IMEI", owner.getImei());
				// The amount is the fixed string "10" and is not read from the screen.
				data.put("money", "10");
				data.put("type", "联通提现");
				data.put("zhanghu", owner.phoneEdit.getText().toString());
				owner.startWithdrawRequest("http://www.service-host.example/index.php/tixian/tixian", data);
			}
		} else {
			Toast.makeText(owner.getActivity(), "您两次输入的号码不一致！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
