/*
 * Posts a purchase request off the main thread and reports the result to the fragment's handler.
 * Every reply, including the two error texts, is sent with what = 1 and the reply as obj. If the
 * post throws, the message keeps what = 0 and no obj, so the handler only dismisses the buy
 * dialog.
 */
package cn.cynolio.homework;

import java.util.Map;

final class PurchaseRequestThread extends Thread {
	final PurchaseFragment fragment;
	private final String url;
	private final Map params;

	PurchaseRequestThread(PurchaseFragment fragment, String requestUrl,
			Map requestParams) {
		this.fragment = fragment;
		url = requestUrl;
		params = requestParams;
	}

	public final void run() {
		fragment.message = fragment.handler.obtainMessage();
		fragment.message.what = 0;
		try {
			String response = HttpUtil.post(url, params);
			if (response.equalsIgnoreCase("积分不足")) {
				fragment.message.obj = "积分不足";
				fragment.message.what = 1;
			} else if (response.equalsIgnoreCase("查无此人")) {
				fragment.message.obj = "查无此人";
				fragment.message.what = 1;
			} else {
				fragment.message.obj = response;
				fragment.message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent in every case so that the waiting buy dialog is always dismissed.
		fragment.handler.sendMessage(fragment.message);
	}
}
