/*
 * Loads the next page whenever the list is scrolled so that its last row is visible and no load is
 * already running.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

@SuppressWarnings("unchecked")
final class AllListScrollListener implements AbsListView.OnScrollListener
{

  final AllHomeworkFragment fragment;

  AllListScrollListener(AllHomeworkFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Example: first visible 10 + visible 5 == total 15 means the bottom is reached. The total > 0
    // check keeps an empty list from triggering a load.
    if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount) && (!this.fragment.loading))
    {
    	// The last row's ID becomes the paging cursor for the refresh task.
    	this.fragment.lastId = ((Map)this.fragment.items.get(totalItemCount - 1)).get("ID").toString();
      new HomeworkRefreshTask(this).execute(new Void[0]);
    }
  }

  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
