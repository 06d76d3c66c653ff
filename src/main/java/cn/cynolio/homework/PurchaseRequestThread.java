package cn.cynolio.homework;

import java.util.Map;

final class PurchaseRequestThread extends Thread {
	final PurchaseFragment fragment;
	private final String url;
	private final Map params;

	PurchaseRequestThread(PurchaseFragment paramPurchaseFragment, String paramString,
			Map paramMap) {
		this.fragment = paramPurchaseFragment;
		url = paramString;
		params = paramMap;
	}

	public final void run() {
		fragment.message = fragment.handler.obtainMessage();
		fragment.message.what = 0;
		try {
			String str = HttpUtil.post(url, params);
			if (str.equalsIgnoreCase("积分不足")) {
				fragment.message.obj = "积分不足";
				fragment.message.what = 1;
			} else if (str.equalsIgnoreCase("查无此人")) {
				fragment.message.obj = "查无此人";
				fragment.message.what = 1;
			} else {
				fragment.message.obj = str;
				fragment.message.what = 1;
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		fragment.handler.sendMessage(fragment.message);
	}
}
