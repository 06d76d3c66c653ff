/*
 * Handles the withdraw button on the balance fragment. The number is typed twice, and both entries
 * must match and not be empty. Only then is a progress dialog shown and postActionRequest sends
 * the device ID, a fixed money value of 10, the withdraw type and the number.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

final class WithdrawClickListener2 implements View.OnClickListener {
	final BalanceFragment2 fragment;

	WithdrawClickListener2(BalanceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Looked up on every click and stored on the fragment; the first field is the one that is
		// sent.
		fragment.accountInput = (EditText) fragment.rootView
				.findViewById(R.id.withdraw_amount_input);
		fragment.confirmInput = (EditText) fragment.rootView
				.findViewById(R.id.withdraw_account_input);
		String firstInput = fragment.accountInput.getText().toString();
		String secondInput = fragment.confirmInput.getText().toString();
		// Compared ignoring case: "138" and "139" give the mismatch toast, while two empty fields
		// match and then give the empty toast.
		if (firstInput.equalsIgnoreCase(secondInput)) {
			if (firstInput.equalsIgnoreCase("")) {
				Toast.makeText(fragment.getActivity(), "您输入的号码不能为空！",
						Toast.LENGTH_SHORT).show();
			} else {
				fragment.loadingDialog = new ProgressDialog(fragment.getActivity());
				fragment.loadingDialog.setMessage("正在提取移动话费，请稍后...");
				fragment.loadingDialog.setCanceledOnTouchOutside(false);
				fragment.loadingDialog.show();
				String url = "http://www.homework.example/index.php/tixian/tixian";
				Map params = new HashMap();
				String imei = fragment.getImei();
				params.put("IMEI", imei);
				// The amount is fixed here; nothing typed changes it.
				params.put("money", "10");
				params.put("type", "移动提现");
				params.put("zhanghu", fragment.accountInput.getText().toString());
				// WithdrawResultHandler dismisses whatever dialog loadingDialog holds, which is
				// this one unless another action has replaced it.
				fragment.postActionRequest(url, params);
			}
		} else {
			Toast.makeText(fragment.getActivity(), "您两次输入的号码不一致！",
					Toast.LENGTH_SHORT).show();
		}

	}
}
