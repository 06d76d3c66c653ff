/*
 * Runs on the main thread for PhoneWithdrawThread results. Toasts the server's reply text, moves
 * to WithdrawFragment on the exact success text, and closes the progress dialog.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PhoneWithdrawResultHandler extends Handler {
	final PhoneCreditWithdrawFragment fragment;
	
	PhoneWithdrawResultHandler(PhoneCreditWithdrawFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (fragment.getActivity() == null) return; // the user has left this screen
		if(msg.what == 1) {
			Toast.makeText(fragment.getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();

			// Any other reply text leaves the user on this screen after the toast.
			if(msg.obj.toString().equalsIgnoreCase("恭喜您，提现成功！")){
				fragment.fragmentManager = fragment.getFragmentManager();
				fragment.transaction = fragment.fragmentManager.beginTransaction();
				fragment.transaction.replace(R.id.home_content_frame, new WithdrawFragment());
				// The back-stack entry lets Back return to this fragment.
				fragment.transaction.addToBackStack(null);
				fragment.transaction.commit();
			}
			
		} else {
			Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		fragment.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}
