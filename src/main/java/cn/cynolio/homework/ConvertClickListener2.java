/*
 * Opens the credit conversion dialog when its view is clicked. It inflates an input layout and
 * hands that same inflated view to ConvertConfirmListener, so the confirm button can read what was
 * typed.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

final class ConvertClickListener2 implements View.OnClickListener {
	final BalanceFragment2 fragment;

	ConvertClickListener2(BalanceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		LayoutInflater inflater = LayoutInflater
				.from(fragment.getActivity());
		// Inflated without a parent; the dialog becomes its container through setView.
		View dialogView = inflater.inflate(R.layout.dialog_xuefenzhuanhuan, null);

		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("120学分=1元钱")
				.setView(dialogView)
				.setPositiveButton("确定", new ConvertConfirmListener(this, dialogView))
				.setNegativeButton("取消", null).show();
	}
}
