package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseResultHandler extends Handler {
	final PurchaseFragment fragment;

	PurchaseResultHandler(PurchaseFragment paramPurchaseFragment) {
		this.fragment = paramPurchaseFragment;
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
					JSONObject localJSONObject = new JSONObject(msg.obj
							.toString()).getJSONObject("profile");
					String str1 = localJSONObject.getString("purchaseNO");
					String str2 = localJSONObject.getString("goumai");
					int k = Integer.parseInt(localJSONObject
							.getString("listID"));
					((Map) fragment.homeworks.get(k)).put(
							"purchaseNO", str1);
					((Map) fragment.homeworks.get(k)).put(
							"purchase", str2);
					fragment.adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		fragment.buyDialog.dismiss();
		super.handleMessage(msg);
	}
}
