/*
 * Handles a tap on the third tab label: it colours that label blue, turns the other two black,
 * sets the title text and swaps a new HomeworkListFragment3 into the owner's normal_holder
 * container.
 */
package cn.cynolio.homework;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

final class PurchasedTabClickListener implements View.OnClickListener
{
	final HomeworkTabFragment owner;
	private final TextView tabAll;
	private final TextView tabGrade;
	private final TextView tabPurchased;
	private final TextView titleView;

	PurchasedTabClickListener(HomeworkTabFragment owner, TextView tabAll, TextView tabGrade, TextView tabPurchased, TextView titleView) {
		this.owner = owner;
		this.tabAll = tabAll;
		this.tabGrade = tabGrade;
		this.tabPurchased = tabPurchased;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View view) {
		tabAll.setTextColor(Color.BLACK);
		tabGrade.setTextColor(Color.BLACK);
		tabPurchased.setTextColor(Color.rgb(0, 153, 255));
		titleView.setText("已购作业");

		// Each click begins a new transaction stored in the owner's shared field, because a
		// committed transaction cannot be committed again.
		owner.fragmentManager = owner.getFragmentManager();
		owner.transaction = owner.fragmentManager.beginTransaction();
		owner.transaction.replace(R.id.normal_holder, new HomeworkListFragment3());
		owner.transaction.commit();
	}
}
