/*
 * Starts a LoadMoreHomeworkTask when the account list is scrolled to its last row and no fetch is
 * running.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class HomeworkScrollListener2 implements AbsListView.OnScrollListener {
	final AccountFragment fragment;

	HomeworkScrollListener2(AccountFragment fragment) {
		this.fragment = fragment;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 rows and rows 12 to 19 visible, 12 + 8 == 20, so a fetch starts; an empty list
		// never triggers one.
		if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (!this.fragment.loading)) {
			// The last row's ID is read from items, so items must hold every row the list shows.
			this.fragment.lastId = ((Map) this.fragment.items.get(totalItemCount - 1))
					.get("ID").toString();
			new LoadMoreHomeworkTask(this).execute(new Void[0]);
		}
	}

	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}
}
