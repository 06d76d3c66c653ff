/*
 * Keeps QQCoinWithdrawFragment.withdrawAmount and its two labels matched to the selected radio
 * button.
 */
package cn.cynolio.homework;

import android.widget.RadioGroup;

final class QQAmountChangeListener implements RadioGroup.OnCheckedChangeListener {
	final QQCoinWithdrawFragment fragment;
	
	QQAmountChangeListener(QQCoinWithdrawFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.qqCoin5:
			fragment.withdrawAmount = 5;
			fragment.amountLabel.setText("5元");
			fragment.unitLabel.setText("每次提现单位为5元人民币");
			break;
		case R.id.qqCoin1:
			// Stored as 1 while the label shows 1.1; QQWithdrawClickListener sends "1.1" when the
			// value is 1. Ids not listed leave the state unchanged.
			fragment.withdrawAmount = 1;
			fragment.amountLabel.setText("1.1元");
			fragment.unitLabel.setText("每次提现单位为1.1元人民币");
			break;
		}
	}
}
