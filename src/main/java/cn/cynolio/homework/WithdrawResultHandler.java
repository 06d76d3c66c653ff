/*
 * Handles a withdraw reply on the main thread. A what of 1 shows the reply text, and the exact
 * success text also opens WithdrawFragment in home_content_frame with a back stack entry. Any
 * other what shows a network error toast. The loading dialog is dismissed in both cases.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class WithdrawResultHandler extends Handler {
	final BalanceFragment2 fragment;

	WithdrawResultHandler(BalanceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Returning here also skips the dismiss below.
		if (fragment.getActivity() == null) return; // the user has left this screen
		if (msg.what == 1) {
			Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			// Compared, ignoring case, against the one success text; any other reply only shows
			// the toast.
			if (msg.obj.toString().equalsIgnoreCase("恭喜您，提现成功！")) {
				fragment.fragmentManager = fragment.getFragmentManager();
				fragment.fragmentTransaction = fragment.fragmentManager
						.beginTransaction();
				WithdrawFragment withdrawFragment = new WithdrawFragment();
				fragment.fragmentTransaction.replace(R.id.home_content_frame,
						withdrawFragment);
				fragment.fragmentTransaction.addToBackStack(null);
				fragment.fragmentTransaction.commit();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		
		fragment.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
