package cn.cynolio.homework;

import java.util.Map;

final class HttpRequestThreadAlt extends Thread {
	final BalanceFragment2 fragment;
	private final String url;
	private final Map params;

	HttpRequestThreadAlt(BalanceFragment2 fragment, String url, Map params) {
		this.fragment = fragment;
		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {
		fragment.pendingMessage = fragment.resultHandler.obtainMessage();
		fragment.pendingMessage.what = 0;
		try {
			String result = HttpUtil.post(url, params);
			if (!result.equalsIgnoreCase("")) {
				fragment.pendingMessage.obj = result;
				fragment.pendingMessage.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		fragment.resultHandler.sendMessage(fragment.pendingMessage);
	}
}
