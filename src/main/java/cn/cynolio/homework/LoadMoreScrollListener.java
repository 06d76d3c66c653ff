/*
 * Starts a LoadMoreTask when the last row becomes visible and no page load is running, first
 * recording the last entry's ID as the paging cursor.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
	final HomeworkListFragment owner;

	LoadMoreScrollListener(HomeworkListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// For example, first 5 plus visible 5 equals total 10, so a load starts; a total of 0
		// never does.
		if (total > 0 && (first + visible == total) && owner.loadingMore == false) {
			owner.lastId = ((Map) owner.items.get(total - 1)).get("ID").toString();
			new LoadMoreTask(this).execute();
		}
	}

	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
}
