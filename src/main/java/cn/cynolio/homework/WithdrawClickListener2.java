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
		fragment.amountInput = (EditText) fragment.rootView
				.findViewById(R.id.withdraw_amount_input);
		fragment.accountInput = (EditText) fragment.rootView
				.findViewById(R.id.withdraw_account_input);
		String firstInput = fragment.amountInput.getText().toString();
		String secondInput = fragment.accountInput.getText().toString();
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
				Map map = new HashMap();
				String imei = fragment.getImei();
				map.put("IMEI", imei);
				map.put("money", "10");
				map.put("type", "移动提现");
				map.put("zhanghu", fragment.amountInput.getText().toString());
				fragment.postActionRequest(url, map);
			}
		} else {
			Toast.makeText(fragment.getActivity(), "您两次输入的号码不一致！",
					Toast.LENGTH_SHORT).show();
		}

	}
}
