/*
 * Turns the summary reply into text. For a message with what 1, it parses obj as JSON and shows
 * the four withdrawn totals keyed yingdong, liantong, dianxin and QQ, each followed by 元.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountSummaryHandler extends Handler {
    final AccountFragment fragment;

    AccountSummaryHandler(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleMessage(Message msg) {
        // what stays 0 when the request failed, so nothing is shown in that case.
        if (msg.what == 1) {
            try {
                // If a key is missing, JSONException is thrown part way through; the TextViews
                // already set keep their new text and the rest stay unchanged.
                JSONObject summary = new JSONObject(msg.obj.toString());
                this.fragment.yingdongText.setText("您已提取移动话费" + summary.getString("yingdong").toString() + "元");
                this.fragment.liantongText.setText("您已提取联通话费" + summary.getString("liantong").toString() + "元");
                this.fragment.dianxinText.setText("您已提取电信话费" + summary.getString("dianxin").toString() + "元");
                fragment.qqText.setText("您已通过QQ币提现" + summary.getString("QQ").toString() + "元");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.handleMessage(msg);
    }
}
