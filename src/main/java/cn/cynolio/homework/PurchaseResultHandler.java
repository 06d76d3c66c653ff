/*
 * Handles purchase replies on the fragment's thread. It shows a toast for either of the two error
 * texts; otherwise it reads the returned profile and updates the bought row. It then dismisses the
 * buy dialog.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseResultHandler extends Handler {
	final PurchaseFragment fragment;

	PurchaseResultHandler(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	public final void handleMessage(Message msg) {
		if (fragment.getActivity() == null) return; // the user has left this screen
		if (msg.what == 1) {
			if (msg.obj.toString().equalsIgnoreCase("积分不足")) {
				Toast.makeText(fragment.getActivity(), "积分不足",
						Toast.LENGTH_LONG).show();
			} else if (msg.obj.toString().equalsIgnoreCase("查无此人")) {
				Toast.makeText(fragment.getActivity(), "查无此人",
						Toast.LENGTH_LONG).show();
			} else
				try {
					JSONObject profile = new JSONObject(msg.obj
							.toString()).getJSONObject("profile");
					// goumai becomes the row's new purchase label, and listID, the position
					// BuyConfirmListener sent, picks the row, e.g. listID 3 updates homeworks item
					// 3.
					String purchaseNo = profile.getString("purchaseNO");
					String purchase = profile.getString("goumai");
					int position = Integer.parseInt(profile
							.getString("listID"));
					((Map) fragment.homeworks.get(position)).put(
							"purchaseNO", purchaseNo);
					((Map) fragment.homeworks.get(position)).put(
							"purchase", purchase);
					fragment.adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		// Runs for every what value, so a failed request with what 0 still closes the dialog.
		fragment.buyDialog.dismiss();
		super.handleMessage(msg);
	}
}
