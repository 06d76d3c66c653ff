/*
 * Sends the withdrawal POST off the main thread and delivers exactly one message to
 * fragment.withdrawHandler.
 */
package cn.cynolio.homework;

import android.os.Message;

import java.util.Map;

final class QQWithdrawThread extends Thread {
	final QQCoinWithdrawFragment fragment;
    private final String url;
    private final Map params;

    QQWithdrawThread(QQCoinWithdrawFragment fragment, String url, Map params) {
        this.fragment = fragment;
    	this.url = url;
        this.params = params;
    }
    
    @Override
    public final void run() {
        Message message = fragment.withdrawHandler.obtainMessage();
		// Stays 0 when the post throws or returns an empty string; a non-empty body sets what = 1
		// with the body as obj.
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
        fragment.withdrawHandler.sendMessage(message);
    }
}
