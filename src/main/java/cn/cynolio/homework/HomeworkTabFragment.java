/*
 * Hosts a three-tab header above a normal_holder container. On creation it shows
 * AllHomeworkFragment and gives each tab label a listener that recolours the labels, sets the
 * title and swaps the matching fragment into the container. The listeners reuse this fragment's
 * fragmentManager and transaction fields.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class HomeworkTabFragment extends Fragment
{
	private View rootView;
	FragmentManager fragmentManager;
	/**
	 * Overwritten by each tab listener with the transaction it begins.
	 */
	FragmentTransaction transaction;

	// 载入切换按钮对应的页面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homework_tab_fragment, null);
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.normal_holder, new AllHomeworkFragment());
		// commit only schedules the swap on the main thread, so it runs after this method returns.
		transaction.commit();
		TextView tabAll = (TextView) rootView.findViewById(R.id.all_label);
		TextView tabGrade = (TextView) rootView.findViewById(R.id.grade_label);
		TextView tabPurchased = (TextView) rootView.findViewById(R.id.purchased_label);
		TextView titleView = (TextView) rootView.findViewById(R.id.title_text_view);

		// All three listeners get the same four views so each can reset the other labels' colours.
		tabAll.setOnClickListener(new AllTabClickListener(this, tabAll, tabGrade, tabPurchased, titleView));
		tabGrade.setOnClickListener(new GradeTabClickListener(this, tabAll, tabGrade, tabPurchased, titleView));
		tabPurchased.setOnClickListener(new PurchasedTabClickListener(this, tabAll, tabGrade, tabPurchased, titleView));

		return rootView;
	}

}
