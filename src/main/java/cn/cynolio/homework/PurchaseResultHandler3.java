/*
 * Handles the purchase reply on the main thread. A what of 1 with one of the two known refusal
 * texts shows that text as a toast. Any other text is parsed as JSON, and its profile updates the
 * bought row. A what of 0 only closes the dialog.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseResultHandler3 extends Handler {
	final HomeworkListFragment3 fragment;

	PurchaseResultHandler3(HomeworkListFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Returning here also skips the dismiss below.
		if (fragment.getActivity() == null) return; // the user has left this screen
		if (msg.what == 1) {
			if (msg.obj.toString().equalsIgnoreCase("积分不足")) {
				Toast.makeText(fragment.getActivity(), "积分不足",
						Toast.LENGTH_LONG).show();
			} else if (msg.obj.toString().equalsIgnoreCase("查无此人")) {
				Toast.makeText(fragment.getActivity(), "查无此人",
						Toast.LENGTH_LONG).show();
			} else {
				try {
					// The profile must hold purchaseNO, goumai and listID; bad JSON or a missing
					// key is caught and only logged.
					JSONObject json = new JSONObject(msg.obj.toString());
					JSONObject profile = json.getJSONObject("profile");
					String updatedPurchaseNO = profile.getString("purchaseNO");
					String updatedPurchase = profile.getString("goumai");
					String id = profile.getString("listID");
					// listID indexes homeworkList; for example, "3" updates the fourth row, which
					// then shows the new count and label.
					int listID = Integer.parseInt(id);
					((Map) fragment.homeworkList.get(listID)).put("purchaseNO",
							updatedPurchaseNO);
					((Map) fragment.homeworkList.get(listID)).put("purchase",
							updatedPurchase);
					fragment.adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached for both what values.
		fragment.purchaseDialog.dismiss();
		super.handleMessage(msg);
	}
}
