/*
 * Sends the POST off the main thread and delivers exactly one message to fragment.balanceHandler.
 */
package cn.cynolio.homework;

import android.os.Message;

import java.util.Map;

final class QQBalanceThread extends Thread {
	final QQCoinWithdrawFragment fragment;
    private final String url;
    private final Map params;

    QQBalanceThread(QQCoinWithdrawFragment fragment, String url, Map params) {
    	this.fragment = fragment;
    	this.url = url;
        this.params = params;
    }
    
    @Override
    public final void run() {
        Message message = fragment.balanceHandler.obtainMessage();
		// Stays 0 when the post throws or returns an empty string; only a non-empty body sets what
		// = 1 with the body as obj.
		message.what = 0;
		try {
			String result = HttpUtil.post(url, params);
			if(!result.equalsIgnoreCase("")) {
				message.obj = result;
				message.what = 1;
			}	        			
		} catch (Exception e) {
			e.printStackTrace();
		}
        fragment.balanceHandler.sendMessage(message);
    }
}
