/*
 * Posts the summary request off the main thread and passes the reply to AccountSummaryHandler
 * through the fragment's shared message field.
 */
package cn.cynolio.homework;

import java.util.Map;

final class SummaryRequestThread extends Thread{
	final AccountFragment fragment ;
	private final Map params;
    private final String url;
	SummaryRequestThread(AccountFragment fragment, String url, Map params){
		this.fragment = fragment ;
		this.url = url ;
		this.params = params ;
	}
	public void run(){
		this.fragment.message = this.fragment.handler.obtainMessage() ;
		// Stays 0 if the post throws, and the handler ignores that; a reply sets it to 1 with the
		// body in obj.
		this.fragment.message.what = 0 ;
		try{
			String response = HttpUtil.post(this.url, this.params) ;
			this.fragment.message.obj = response ;
			this.fragment.message.what = 1 ;
		}catch(Exception e){
			e.printStackTrace() ;
		}
		this.fragment.handler.sendMessage(this.fragment.message) ;
	}
}
