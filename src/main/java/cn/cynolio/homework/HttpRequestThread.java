/*
 * Posts params to url on its own thread and sends one message to the balance fragment's
 * balanceHandler: what 1 with the reply text in obj for a non-empty reply, and what 0 for an empty
 * reply or any exception.
 */
package cn.cynolio.homework;

import android.os.Message;

import java.util.Map;

final class HttpRequestThread extends Thread {
	final BalanceFragment2 fragment;
	private final String url;
	private final Map params;

	HttpRequestThread(BalanceFragment2 fragment, String url, Map params) {
		this.fragment = fragment;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		// Obtained before the request, so a message is sent whatever happens.
		Message pendingMessage = fragment.balanceHandler.obtainMessage();
		pendingMessage.what = 0;
		try {
			String result = HttpUtil.post(url, params);
			if (!result.equalsIgnoreCase("")) {
				pendingMessage.obj = result;
				pendingMessage.what = 1;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		fragment.balanceHandler.sendMessage(pendingMessage);
	}
}
