/*
 * Receives the message posted by BalanceRequestThread on the looper the handler was built on, and
 * turns a balance or conversion reply into text and toasts on the owning WalletFragment; what 1
 * means a non-empty body in obj.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceHandler extends Handler
{
	final WalletFragment owner;

	BalanceHandler(WalletFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.getActivity() == null) return; // the user has left this screen
		if (msg.what == 1) {
			try {
				// Expects a profile object with moneybalance, xuefenbalance and message. A missing
				// key throws JSONException, which is only logged, so the old text stays.
				JSONObject profile = new JSONObject(msg.obj.toString()).getJSONObject("profile");
				owner.balanceView.setText(profile.getString("moneybalance") + "元");
				owner.scoreView.setText(profile.getString("xuefenbalance") + "学分");
				// A message of "0" shows nothing; any other value is shown as a toast.
				if (!profile.getString("message").equalsIgnoreCase("0")) {
					Toast.makeText(owner.getActivity(), profile.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) { e.printStackTrace(); }
		} else {
			Toast.makeText(owner.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		// Reached on both branches, closing the dialog that every balance or conversion request
		// shows before it starts.
		owner.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
