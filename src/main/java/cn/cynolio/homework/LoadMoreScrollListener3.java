/*
 * Scroll listener for GradedHomeworkFragment: once the last row is visible and host.loading is
 * false, it records the last row's ID in host.lastId and starts HomeworkListTask.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class LoadMoreScrollListener3 implements AbsListView.OnScrollListener {
	final GradedHomeworkFragment host;

	LoadMoreScrollListener3(GradedHomeworkFragment host) {
		this.host = host;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with rows 5 to 14 visible out of 15, 5 + 10 equals 15, so the end is
		// reached; an empty list never triggers.
		if ((totalItemCount > 0)
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& (!host.loading)) {
			host.lastId = ((Map) host.items.get(totalItemCount - 1)).get("ID")
					.toString();
			new HomeworkListTask(this).execute(new Void[0]);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
