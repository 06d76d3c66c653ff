/*
 * Checks the two phone-number fields. If they match and are not empty, sends a withdrawal of a
 * fixed 10, with the device ID, to the withdraw endpoint.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

final class PhoneWithdrawClickListener implements View.OnClickListener {
	final PhoneCreditWithdrawFragment fragment;
	
	PhoneWithdrawClickListener(PhoneCreditWithdrawFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Looked up from the stored root view on every click and cached on the fragment.
		fragment.accountInput = (EditText)fragment.rootView.findViewById(R.id.phoneNumberEditText);
		fragment.confirmInput = (EditText)fragment.rootView.findViewById(R.id.confirmPhoneNumberEditText);
		// Compared ignoring case. "123" and "123" pass; "123" and "124" show the mismatch toast.
		// Two empty fields pass this test but stop at the empty check below.
		if(fragment.accountInput.getText().toString().equalsIgnoreCase(fragment.confirmInput.getText().toString())) {
			if(fragment.accountInput.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(fragment.getActivity(), "您输入的号码不能为空！", Toast.LENGTH_SHORT).show();
			}else {
				fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		        fragment.progressDialog.setMessage("正在提取电信话费，请稍后...");
		        fragment.progressDialog.setCanceledOnTouchOutside(false);
		        fragment.progressDialog.show();
		        Map<String, String> params = new HashMap<String, String>();
		        params.put("IMEI", fragment.getImei());
		        // The amount is fixed; nothing on this screen changes it.
		        params.put("money", "10");
		        params.put("type", "电信提现");
		        params.put("zhanghu", fragment.accountInput.getText().toString());
		        PhoneCreditWithdrawFragment.sendWithdrawRequest(fragment, "http://www.app-backend.example/index.php/tixian/tixian", params);
			}
		}else{
			Toast.makeText(fragment.getActivity(), "您两次输入的号码不一致！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
