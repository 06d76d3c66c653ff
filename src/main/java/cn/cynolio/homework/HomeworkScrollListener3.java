/*
 * Starts LoadMoreTask3 when the list is scrolled to its end and no load is running.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class HomeworkScrollListener3 implements AbsListView.OnScrollListener {
	final HomeworkListFragment3 fragment;

	HomeworkScrollListener3(HomeworkListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with 3 as the first visible row, 7 visible and 10 in total, 3+7 equals 10,
		// so the last row is on screen; the zero check skips an empty list.
		if ((totalItemCount > 0)
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (!fragment.loading)) {
			// The ID of the last loaded row is the paging value; LoadMoreTask3 sets loading in
			// onPreExecute, so repeated scroll events before it finishes start nothing.
			fragment.lastId = ((Map) fragment.homeworkList.get(totalItemCount - 1))
					.get("ID").toString();
			new LoadMoreTask3(this).execute(new Void[0]);
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
