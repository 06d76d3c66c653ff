/*
 * Runs on the main thread for QQBalanceThread results, from both the first balance load and a
 * credit conversion, and fills the money and credit labels.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class QQBalanceHandler extends Handler {
	final QQCoinWithdrawFragment fragment;
	
	QQBalanceHandler(QQCoinWithdrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Returns before touching views or the dialog once the fragment is detached.
		if (fragment.getActivity() == null) return; // the user has left this screen
		if(msg.what == 1) {
			try {
				// Expects {"profile": {"moneybalance", "xuefenbalance", "message"}}. Bad JSON or a
				// missing key is only logged, and labels already set keep their new text. A
				// message of "0" shows no toast.
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				jsonObject = jsonObject.getJSONObject("profile");
				fragment.moneyView.setText(jsonObject.getString("moneybalance") + "元");
				fragment.creditView.setText(jsonObject.getString("xuefenbalance") + "学分");
				if(!jsonObject.getString("message").equalsIgnoreCase("0"))
					Toast.makeText(fragment.getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		// Runs on every path while attached, so the dialog always closes.
		fragment.progressDialog.dismiss();
		super.handleMessage(msg);
	}
}
