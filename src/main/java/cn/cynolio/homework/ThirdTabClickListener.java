package cn.cynolio.homework;

import android.view.View;

final class ThirdTabClickListener  implements View.OnClickListener{
	final AccountFragment fragment ;
	ThirdTabClickListener(AccountFragment paramAccountFragment){
		this.fragment = paramAccountFragment ;
	}
	public void onClick(View paramView){
		this.fragment.transaction.replace(R.id.home_content_frame, new PhoneCreditWithdrawFragment()) ;
		this.fragment.transaction.addToBackStack(null) ;
		this.fragment.transaction.commit() ;
	}
}
