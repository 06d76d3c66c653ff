/*
 * Handles the reply from WithdrawRequestThread. It shows the server text as a toast, and when that
 * text equals the success message it puts WithdrawFragment into home_content_frame on the back
 * stack. Failures show a network-error toast instead.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WithdrawHandler extends Handler
{
	final WalletFragment owner;

	WithdrawHandler(WalletFragment owner) {
		this.owner = owner;
	}

	// 提现请求结果处理
	@Override
	public void handleMessage(Message msg) {
		if (owner.getActivity() == null) return; // the user has left this screen
		if (msg.what == 1) {
			Toast.makeText(owner.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			if (msg.obj.toString().equalsIgnoreCase("恭喜您，提现成功！")) {
				owner.fragmentManager = owner.getFragmentManager();
				owner.transaction = owner.fragmentManager.beginTransaction();
				owner.transaction.replace(R.id.home_content_frame, new WithdrawFragment());
				// Back-stack entry, so pressing back undoes the swap.
				owner.transaction.addToBackStack(null);
				owner.transaction.commit();
			}
		} else {
			Toast.makeText(owner.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		// Closes the dialog that WithdrawClickListener showed.
		owner.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
