/*
 * Posts the purchase request on its own thread and hands the result to the fragment's handler. The
 * message is built in fragment.pendingMessage: what stays 0 if the post throws, otherwise it
 * becomes 1 with the reply text in obj.
 */
package cn.cynolio.homework;

import java.util.Map;

final class PurchaseThread extends Thread {
	final HomeworkListFragment3 fragment;
	private final String url;
	private final Map params;

	PurchaseThread(HomeworkListFragment3 fragment, String url, Map params) {
		this.fragment = fragment;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		fragment.pendingMessage = fragment.handler.obtainMessage();
		fragment.pendingMessage.what = 0;
		try {
			String result = HttpUtil.post(url, params);
			// All three branches set what to 1 and store the reply text; the first two store the
			// matching literal.
			if (result.equalsIgnoreCase("积分不足")) {
				fragment.pendingMessage.obj = "积分不足";
				fragment.pendingMessage.what = 1;
			} else if (result.equalsIgnoreCase("查无此人")) {
				fragment.pendingMessage.obj = "查无此人";
				fragment.pendingMessage.what = 1;
			} else {
				fragment.pendingMessage.obj = result;
				fragment.pendingMessage.what = 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent from the shared field, so one message goes out per run.
		fragment.handler.sendMessage(fragment.pendingMessage);
	}
}
