package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountSummaryHandler extends Handler {
    final AccountFragment fragment;

    AccountSummaryHandler(AccountFragment paramAccountFragment) {
        this.fragment = paramAccountFragment;
    }

    public final void handleMessage(Message paramMessage) {
        if (paramMessage.what == 1) {
            try {
                JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
                this.fragment.yingdongText.setText("您已提取移动话费" + localJSONObject.getString("yingdong").toString() + "元");
                this.fragment.liantongText.setText("您已提取联通话费" + localJSONObject.getString("liantong").toString() + "元");
                this.fragment.dianxinText.setText("您已提取电信话费" + localJSONObject.getString("dianxin").toString() + "元");
                fragment.qqText.setText("您已通过QQ币提现" + localJSONObject.getString("QQ").toString() + "元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.handleMessage(paramMessage);
    }
}
