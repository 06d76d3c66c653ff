/*
 * Posts a purchase request off the main thread and reports the reply to the fragment's handler
 * through the shared message field.
 */
package cn.cynolio.homework;

import java.util.Map;

final class PurchaseRequestThread2 extends Thread {

    final AllHomeworkFragment fragment;
    private final Map params;
    private final String url;

    PurchaseRequestThread2(AllHomeworkFragment fragment, String url, Map params) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
    }

    public final void run() {
        this.fragment.message = this.fragment.handler.obtainMessage();
        // what starts at 0 and becomes 1 only once a reply arrives. An exception leaves it at 0
        // with obj unset, and the message is still sent.
        this.fragment.message.what = 0;
        try {
            String response = HttpUtil.post(this.url, this.params);
            // Every branch sets what to 1 with the reply text in obj (积分不足, 查无此人 or any other
            // reply), so the handler has to tell the cases apart by obj.
            if (response.equalsIgnoreCase("积分不足")) {
                this.fragment.message.obj = "积分不足";
                this.fragment.message.what = 1;
            } else if (response.equalsIgnoreCase("查无此人")) {
                this.fragment.message.obj = "查无此人";
                this.fragment.message.what = 1;
            } else {
                this.fragment.message.obj = response;
                this.fragment.message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fragment.handler.sendMessage(this.fragment.message);
    }
}
