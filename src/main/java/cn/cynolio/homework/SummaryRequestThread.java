package cn.cynolio.homework;

import java.util.Map;

final class SummaryRequestThread extends Thread{
	final AccountFragment fragment ;
	private final Map params;
    private final String url;
	SummaryRequestThread(AccountFragment paramAccountFragment, String paramString, Map paramMap){
		this.fragment = paramAccountFragment ;
		this.url = paramString ;
		this.params = paramMap ;
	}
	public void run(){
		this.fragment.message = this.fragment.handler.obtainMessage() ;
		this.fragment.message.what = 0 ;
		try{
			String str = HttpUtil.post(this.url, this.params) ;
			this.fragment.message.obj = str ;
			this.fragment.message.what = 1 ;
		}catch(Exception e){
			e.printStackTrace() ;
		}
		this.fragment.handler.sendMessage(this.fragment.message) ;
	}
}
