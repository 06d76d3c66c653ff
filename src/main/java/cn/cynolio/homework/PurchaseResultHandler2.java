package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PurchaseResultHandler2 extends Handler
{

  final AllHomeworkFragment fragment;

  PurchaseResultHandler2(AllHomeworkFragment paramAllHomeworkFragment)
  {
    this.fragment = paramAllHomeworkFragment;
  }

  @SuppressWarnings("unchecked")
public final void handleMessage(Message paramMessage)
  {
    if (fragment.getActivity() == null) return; // the user has left this screen
    if (paramMessage.what == 1) {
      if (paramMessage.obj.toString().equalsIgnoreCase("积分不足"))
        Toast.makeText(fragment.getActivity(), "积分不足", 1).show();
      else if (paramMessage.obj.toString().equalsIgnoreCase("查无此人"))
        Toast.makeText(fragment.getActivity(), "查无此人", 1).show();
      else
        try {
          JSONObject localJSONObject1 = new JSONObject(paramMessage.obj.toString());
          JSONObject localJSONObject2 = localJSONObject1.getJSONObject("profile");
          String str1 = localJSONObject2.getString("purchaseNO");
          String str2 = localJSONObject2.getString("goumai");
          int i = Integer.parseInt(localJSONObject2.getString("listID"));

          ((Map)this.fragment.items.get(i)).put("purchaseNO", str1);
          ((Map)this.fragment.items.get(i)).put("purchase", str2);
          this.fragment.adapter.notifyDataSetChanged();
        } catch (JSONException localJSONException) {
          localJSONException.printStackTrace();
        }
    }
    this.fragment.updateDialog.dismiss();

    super.handleMessage(paramMessage);
  }
}
