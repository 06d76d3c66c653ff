/*
 * Starts loading the next page of purchasable homeworks when the list is scrolled to its end,
 * using the ID of the last loaded item as the cursor.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
	final PurchaseFragment fragment;

	LoadMoreScrollListener2(PurchaseFragment fragment) {
		this.fragment = fragment;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires once the last row is visible, e.g. 20 items with first visible 15 and 5 visible
		// gives 15+5 == 20; the loading flag blocks repeat requests.
		if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (!fragment.loading)) {
			//最后一条HW的ID，即lastID
			int lastIndex = totalItemCount - 1;
			fragment.lastId = ((Map) fragment.homeworks.get(lastIndex)).get("ID").toString();
			new LoadMoreTask2(this).execute(new Void[0]);
		}
	}

	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
