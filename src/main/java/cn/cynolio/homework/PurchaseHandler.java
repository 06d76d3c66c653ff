/*
 * Handles the server's reply to a purchase on the UI thread for GradedHomeworkFragment. Two known
 * text replies become toasts. Any other successful reply is parsed as JSON whose listID picks the
 * row in the fragment's items, which gets the purchase number and status before the list is
 * redrawn. The purchase dialog is dismissed in every case except when the fragment is no longer
 * attached.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseHandler extends Handler {

    final GradedHomeworkFragment owner;

    PurchaseHandler(GradedHomeworkFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.owner.getActivity() == null) return; // the user has left this screen
        if (msg.what == 1) {
            if (msg.obj.toString().equalsIgnoreCase("积分不足")) {
                Toast.makeText(this.owner.getActivity(), "积分不足", Toast.LENGTH_LONG).show();
            } else {
                if (msg.obj.toString().equalsIgnoreCase("查无此人")) {
                    Toast.makeText(this.owner.getActivity(), "查无此人", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject profile = new JSONObject(msg.obj.toString()).getJSONObject("profile");
                        String purchaseNO = profile.getString("purchaseNO");
                        String purchase = profile.getString("goumai");
                        // listID must be a decimal index inside owner.items; for example, "3"
                        // updates the fourth row.
                        int listID = Integer.parseInt(profile.getString("listID"));
                        ((Map) this.owner.items.get(listID)).put("purchaseNO", purchaseNO);
                        ((Map) this.owner.items.get(listID)).put("purchase", purchase);
                        this.owner.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.owner.purchaseDialog.dismiss();
        super.handleMessage(msg);
    }

}
