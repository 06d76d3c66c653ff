/*
 * Drives paging for HomeworkListFragment2. On each scroll it checks whether the last item is on
 * screen. If no load is running, it stores that item's ID as lastId and starts LoadHomeworkTask.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class HomeworkScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final HomeworkListFragment2 homeworkFragment;

    HomeworkScrollListener(HomeworkListFragment2 homeworkFragment)
    {
        super();
        this.homeworkFragment = homeworkFragment;
    }

    // Loads the next page once the last item becomes visible
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Example: with 20 items, first visible 15 and 5 visible, 15+5 equals 20, so a load
        // starts. totalItemCount > 0 keeps an empty list from reading item -1.
        if(totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount && !homeworkFragment.loading)
        {
            homeworkFragment.lastId = ((Map)homeworkFragment.items.get(totalItemCount - 1)).get("ID").toString();
            (new LoadHomeworkTask(this)).execute(new Void[0]);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

}
