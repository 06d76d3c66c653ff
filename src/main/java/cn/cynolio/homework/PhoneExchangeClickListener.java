/*
 * Opens a confirm-or-cancel dialog over the exchange_input layout, titled with the rate of 120
 * credits to 1 yuan. Confirm passes the inflated view to PhoneExchangeConfirmListener so it can
 * read the amount; cancel only closes the dialog.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class PhoneExchangeClickListener implements View.OnClickListener {
	final PhoneCreditWithdrawFragment fragment;
	
	PhoneExchangeClickListener(PhoneCreditWithdrawFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		View view = LayoutInflater.from(
				fragment.getActivity()).inflate(R.layout.exchange_input, null);
		new AlertDialog.Builder(fragment.getActivity()).setTitle("120学分=1元钱").setView(view)
            .setPositiveButton("确定", new PhoneExchangeConfirmListener(this, view))
            .setNegativeButton("取消", null).show();
	}
	
}
