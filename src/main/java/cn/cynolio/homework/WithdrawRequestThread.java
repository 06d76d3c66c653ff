/*
 * Performs one blocking POST off the main thread and messages withdrawHandler: what 1 with the
 * body for a non-empty reply, what 0 after an empty body or an exception.
 */
package cn.cynolio.homework;

import android.os.Message;

import java.util.Map;

final class WithdrawRequestThread extends Thread
{
	final WalletFragment owner;
	private final String url;
	private final Map params;

	WithdrawRequestThread(WalletFragment owner, String url, Map params) {
		this.owner = owner;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		// obtainMessage ties the message to withdrawHandler, so sendMessage queues it on that
		// handler's thread.
		Message message = owner.withdrawHandler.obtainMessage();
		message.what = 0;
		try {
			String data = HttpUtil.post(url, params);
			if (!data.equalsIgnoreCase("")) {
				message.obj = data;
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.withdrawHandler.sendMessage(message);
	}
}
