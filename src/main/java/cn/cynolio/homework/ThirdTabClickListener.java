/*
 * On a click, swaps PhoneCreditWithdrawFragment into home_content_frame through the account
 * fragment's shared transaction and adds the change to the back stack.
 */
package cn.cynolio.homework;

import android.view.View;

final class ThirdTabClickListener  implements View.OnClickListener{
	final AccountFragment fragment ;
	ThirdTabClickListener(AccountFragment fragment){
		this.fragment = fragment ;
	}
	public void onClick(View view){
		this.fragment.transaction.replace(R.id.home_content_frame, new PhoneCreditWithdrawFragment()) ;
		this.fragment.transaction.addToBackStack(null) ;
		this.fragment.transaction.commit() ;
	}
}
